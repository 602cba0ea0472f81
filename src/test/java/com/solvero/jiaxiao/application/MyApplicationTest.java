/*
 * Checks that application start-up rebuilds the logged-in student from the "system" shared
 * preferences. The first test caches every student field and expects each one copied onto
 * MyApplication.student. The second caches only a phone number and expects no student, so a stored
 * name is needed to restore a login. Each test writes the preferences first and only then calls
 * onCreate, which reads them.
 */
package com.solvero.jiaxiao.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solvero.jiaxiao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRestoresCachedLogin() {
        TestSupport.loggedOut();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // commit writes the values before onCreate runs below, so start-up sees them.
        app.getSharedPreferences("system", Context.MODE_PRIVATE).edit()
                .putString("student_name", "张三").putString("student_phone", "13800000001")
                .putInt("student_id", 1).putString("order_sn", "SN001").putString("school_name", "示例驾校")
                .putFloat("areaid_2", 320100f).commit();
        // Robolectric has already created the application; calling onCreate again re-runs start-up
        // against the preferences just written.
        app.onCreate();
        assertEquals("张三", MyApplication.student.getStudent_name());
        assertEquals("13800000001", MyApplication.student.getStudent_phone());
        assertEquals(1, MyApplication.student.getStudent_id());
        assertEquals("SN001", MyApplication.student.getOrder_sn());
        assertEquals("示例驾校", MyApplication.student.getSchool_name());
        // A delta of zero is enough because the float is stored and read back unchanged.
        assertEquals(320100f, MyApplication.student.getAreaid_2(), 0f);
    }

    @Test
    public void startWithoutCachedNameStaysLoggedOut() {
        TestSupport.loggedOut();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Only the phone is cached here and student_name is left out.
        app.getSharedPreferences("system", Context.MODE_PRIVATE).edit().putString("student_phone", "13800000001").commit();
        app.onCreate();
        assertNull(MyApplication.student);
    }
}
