// Build helper: makes kotlin-android-extensions 1.9.22 (built for kotlin-compiler-embeddable) load in the
// unshaded compiler that kotlin-maven-plugin runs, and turns its "no longer supported" ERROR into a WARNING.
// Usage: java build/PatchAndroidExtensions.java in.jar out.jar
import java.io.*;
import java.util.zip.*;

public class PatchAndroidExtensions {
    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every entry is copied in input order. Each new ZipEntry takes only the name, so the
            // output entries get default times and compression.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Every class gets the package relocation. Only the Companion of
                    // AndroidComponentRegistrar also has its "ERROR" constant swapped.
                    bytes = patch(bytes, e.getName().endsWith("AndroidComponentRegistrar$Companion.class"));
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }

    /**
     * Rewrites only the constant pool's UTF-8 entries and copies the rest of the class as is; that
     * works because the rest refers to the pool by index, and the number of entries stays the
     * same.
     */
    static byte[] patch(byte[] classFile, boolean warningInsteadOfError) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // The magic number, then the minor and major versions, copied unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of slots, which is why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Tag 1 is a UTF-8 entry. DataInput and DataOutput use the class file's
                    // modified UTF-8 with a two-byte length, so a shortened string gets a correct
                    // new length. For example, org/jetbrains/kotlin/com/intellij/X becomes
                    // com/intellij/X. Both the slash form and the dotted form are replaced.
                    String text = in.readUTF()
                            .replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                            .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
                    // Only an entry that is exactly "ERROR" changes; longer strings that contain
                    // it are left alone.
                    if (warningInsteadOfError && text.equals("ERROR")) text = "WARNING";
                    out.writeUTF(text);
                    break;
                // Tags 5 and 6 take two pool slots, so i is bumped once more; without that, the
                // loop would read one entry past the pool.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag means the pool can't be walked further, so the run stops instead
                // of writing a broken class.
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return buffer.toByteArray();
    }
}
