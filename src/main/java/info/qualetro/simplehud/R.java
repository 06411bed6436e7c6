package info.qualetro.simplehud;

public final class R {
    public static final class anim {
        public static final int progressbar = 2130968579;
    }
    public static final class drawable {
        public static final int simplehud_bg = 2130837634;
        public static final int simplehud_error = 2130837635;
        public static final int simplehud_info = 2130837636;
        public static final int simplehud_spinner = 2130837637;
        public static final int simplehud_success = 2130837638;
    }
    public static final class id {
        public static final int simplehud_image = 2131296565;
        public static final int simplehud_message = 2131296566;
    }
    public static final class layout {
        public static final int simplehud = 2130903124;
    }
    public static final class string {
        public static final int app_name = 2131034112;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131099649;
        public static final int SimpleHUD = 2131099648;
    }
}
