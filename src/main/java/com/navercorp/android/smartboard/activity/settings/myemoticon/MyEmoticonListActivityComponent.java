package com.navercorp.android.smartboard.activity.settings.myemoticon;

/**
 * Hilt_MyEmoticonListActivity.inject casts its generated component to this type and passes the
 * activity here.
 */
public interface MyEmoticonListActivityComponent {
  void injectActivity(MyEmoticonListActivity activity);
}
