package com.calrelix.database;

public final class R {
    public static final class xml {
        public static final int tables=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f080063;
    }
}
