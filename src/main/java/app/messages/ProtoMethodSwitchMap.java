/*
 * Maps each GeneratedMessageLite.MethodToInvoke constant to a case number from 1 to 7, stored at
 * that constant's ordinal. Any constant not listed keeps the default 0.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public abstract class ProtoMethodSwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        // The array is sized from values() at run time, so every ordinal the loaded library
        // defines has a slot.
        SWITCH_MAP = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        // Each store has its own try, so a constant missing from the runtime enum throws
        // NoSuchFieldError and skips only that entry.
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError ex2) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ex3) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError ex4) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError ex5) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ex6) {
        }
        try {
            SWITCH_MAP[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError ex7) {
        }
    }
}
