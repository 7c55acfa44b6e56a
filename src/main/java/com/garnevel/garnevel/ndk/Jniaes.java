/*
 * Loads the native "jni-aes" library when the single shared instance is first built, and exposes
 * two native calls that return key strings.
 */
package com.garnevel.garnevel.ndk;

public class Jniaes {
    public native String getAesKEY();

    public native String getServiceAesKey();

    //延迟加载的单例模式
    private Jniaes() {//私有构造，顺便加载so
        System.loadLibrary("jni-aes");
    }

    public static Jniaes jniaes;

    public static Jniaes getInstanse() {
        if (jniaes == null) {//每次new的时候才会加载so
            jniaes = new Jniaes();
        }
        return jniaes;
    }
}
