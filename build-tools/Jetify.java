import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Usage: Jetify in1.aar out1.aar [in2 out2 ...] - rewrites android.support.* references to androidx.* (like Gradle's Jetifier). */
public class Jetify {
    public static void main(String[] a) {
        Config cfg = ConfigParser.INSTANCE.loadDefaultConfig();
        // reversed=false, rewritingSupportLib=false, useFallbackIfTypeIsMissing=true, allowAmbiguousPackages=false, stripSignatures=true, dataBindingVersion=null
        Processor p = Processor.Companion.createProcessor3(cfg, false, false, true, false, true, null);
        Set<FileMapping> m = new HashSet<>();
        for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
        p.transform2(m, true, false);
    }
}
