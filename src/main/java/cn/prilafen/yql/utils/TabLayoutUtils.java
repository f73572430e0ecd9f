/*
 * Reaches into a TabLayout's private tab strip by reflection and gives each tab an equal share of
 * the strip's width, with the given left and right margins in dp. If the field is absent or can't
 * be read, the method returns and nothing changes.
 */
package cn.prilafen.yql.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
  public static void setTabMargins(TabLayout tabs, int mLeftPadding,int mRightPadding) {
      Class<?> tabLayout = tabs.getClass();
      Field tabStrip = null;
      try {
          // getDeclaredField searches only the exact runtime class, so a TabLayout subclass, or a
          // TabLayout without this field, ends here with no change.
          tabStrip = tabLayout.getDeclaredField("mTabStrip");
      } catch (NoSuchFieldException e) {
          e.printStackTrace();
      }

      if (tabStrip == null) {
          return;
      }

      tabStrip.setAccessible(true);
      LinearLayout llTab = null;
      try {
          llTab = (LinearLayout) tabStrip.get(tabs);
      } catch (IllegalAccessException e) {
          e.printStackTrace();
      }

      if (llTab == null) {
          return;
      }

      // Margins arrive in dp and are converted with the system display metrics, then truncated to
      // int; for example, 8 dp at density 2.0 gives 16 px.
      int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              mLeftPadding, Resources.getSystem().getDisplayMetrics());
      int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              mRightPadding, Resources.getSystem().getDisplayMetrics());

      for (int i = 0; i < llTab.getChildCount(); i++) {
          View child = llTab.getChildAt(i);
          // Each tab's padding is cleared so only the margins separate tabs, and zero width with
          // weight 1 splits the strip's width equally among the tabs.
          child.setPadding(0, 0, 0, 0);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
          params.leftMargin = left;
          params.rightMargin = right;
          child.setLayoutParams(params);
          child.invalidate();
      }
  }
}
