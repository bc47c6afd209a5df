package fr.arnaudguyon.smartfontslib;

public final class R {
    public static final class styleable {
        public static final int TextView_font = 0;
        public static final int[] TextView = { 0x7f010199 };
    }
    public static final class attr {
        public static final int font = 0x7f010199;
    }
    public static final class string {
        public static final int app_name = 0x7f08004c;
    }
}
