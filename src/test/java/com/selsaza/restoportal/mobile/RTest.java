/*
 * Robolectric tests check that the generated R class agrees with the app's packaged resources.
 * Each id is resolved back to its package, type and entry name, the manifest's label, icon and
 * theme are compared with R ids, and values are read back through those ids.
 */
package com.selsaza.restoportal.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so reading with a null instance works; a non-static or non-int
        // field would throw here.
        int id = field.getInt(null);
        assertEquals(field.getName(), "com.selsaza.restoportal.mobile", res.getResourcePackageName(id));
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // Resource entry names may contain dots, which become underscores in field names, so the
        // style Theme.App.SplashScreen maps to Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // The total counts fields across all nested R classes, so adding or removing any resource
    // requires updating it.
    assertEquals(52, count);
  }

  @Test
  public void applicationTakesLabelIconAndThemeFromR() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void valuesComeBackThroughR() throws Exception {
    assertEquals("RestoPortal", res.getString(R.string.app_name));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));

    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray attrs = splash.obtainStyledAttributes(
        new int[] {android.R.attr.windowSplashScreenBackground, android.R.attr.colorPrimary});
    // A colour of 0 is the default only when the theme lacks the attribute, so a missing attribute
    // fails unless the expected colour is also 0.
    assertEquals(res.getColor(R.color.splashscreen_background, null), attrs.getColor(0, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), attrs.getColor(1, 0));
    attrs.recycle();

    // decodeResource returns null when the drawable cannot be decoded, so the width check would
    // then throw instead of failing an assertion.
    Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.splashscreen_logo);
    assertEquals(1, logo.getWidth());
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      assertTrue(new String(keep.readAllBytes()).contains("<resources"));
    }
  }
}
