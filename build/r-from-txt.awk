# Writes a slim R.java for one library package: the symbols of its own R.txt (file 1) with the values
# the app's link gave them (file 2, target/R.txt). Usage: awk -v pkg=P -f r-from-txt.awk lib/R.txt target/R.txt
FNR == NR { want[$2 " " $3] = 1; next }
($2 " " $3) in want {
    line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
    body[$2] = body[$2] "    public static final " ($1 == "int[]" ? "int[]" : "int") " " $3 " = " line ";\n"
}
END {
    print "package " pkg ";\npublic final class R {"
    for (t in body) print "  public static final class " t " {\n" body[t] "  }"
    print "}"
}
