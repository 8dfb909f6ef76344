/*
 * Injection entry point that the Hilt component implements to inject AutoTextListActivity.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

public interface AutoTextListActivity_GeneratedInjector {
  void injectAutoTextListActivity(AutoTextListActivity unsafeCasted);
}
