package com.talretia.game.mpsdk.thirdsdk.enums;

/**
 * Third Platform Enum
 **/
public enum ThirdPlatformEnum {
    WX("wx"),
    QMO("qmo"),
    ALIPAY("alipay");

    public final String value;

    ThirdPlatformEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ThirdPlatformEnum fromString(String v) {
        for (ThirdPlatformEnum c : ThirdPlatformEnum.values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        return null;
    }
}
