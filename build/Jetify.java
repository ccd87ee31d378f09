// Build helper: rewrites support-library AARs (Album, Durban and their siblings) to AndroidX with the
// served Jetifier; those that need no rewrite are copied as they are.
// Usage: java -cp 'jetifier-lib/*' build/Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * args[0] is the input archive and args[1] the output path; a missing argument fails with
 * ArrayIndexOutOfBoundsException at the transform call.
 */
public class Jetify {
    public static void main(String[] args) {
        // The processor uses the default mapping configuration bundled with Jetifier. The flags
        // are positional, so their order must match createProcessor3's parameters.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // A one-element set maps the single input to its output, and true has an archive that
        // needs no rewrite copied as it is.
        processor.transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
