package com.garnevel.garnevel.ndk;

import com.garnevel.garnevel.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(AppTestRunner.class)
public class JniaesTest {

    @Test
    public void keysComeFromTheNativeLibrary() {
        Jniaes jniaes = Jniaes.getInstanse();
        assertEquals(16, jniaes.getAesKEY().length());
        assertEquals(16, jniaes.getServiceAesKey().length());
        assertNotEquals(jniaes.getAesKEY(), jniaes.getServiceAesKey());
    }
}
