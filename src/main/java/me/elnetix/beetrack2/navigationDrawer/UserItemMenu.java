/*
 * Drawer entry view showing a user's name and company in two text views that the setters update.
 */
package me.elnetix.beetrack2.navigationDrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elnetix.beetrack2.R;

public class UserItemMenu extends LinearLayout {

  private TextView mUserName;
  private TextView mUserCompany;

  public UserItemMenu(Context context) {
    super(context);
    init(context);
  }

  public UserItemMenu(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public UserItemMenu(final Context context, final AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  /**
   * Inflating with this as root attaches the layout as children of this LinearLayout; placeholders
   * show until the setters run. The setters need this to have run, and only the one-argument
   * constructor calls it.
   */
  public void init(Context context) {
    View rootView = inflate(context, R.layout.nav_drawer_item_custom_view, this);
    mUserName = (TextView) rootView.findViewById(R.id.userName);
    mUserCompany = (TextView) rootView.findViewById(R.id.userCompany);

    setUserName("Name");
    setUserCompany("Company");
  }

  public void setUserName(String name) {
    mUserName.setText(name);
  }

  public void setUserCompany(String company) {
    mUserCompany.setText(company);
  }
}
