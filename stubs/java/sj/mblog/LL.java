// Stand-in for the sj.mblog logger (no public coordinates): LL.setPrint keeps how its log lines are to be printed;
// nothing in the app logs through it.
package sj.mblog;

public class LL {

    public enum PRINT {
        /** Lines without the calling method. */
        MBLOG_NOMETHOD
    }

    private static PRINT print = PRINT.MBLOG_NOMETHOD;

    public static void setPrint(PRINT mode) {
        print = mode;
    }
}
