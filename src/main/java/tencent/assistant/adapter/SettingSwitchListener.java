/*
 * Applies a settings switch change by row position. Each mapped position writes one AppConfig or
 * ChannelPrefs flag, except position 1, which starts a root request through the adapter instead of
 * storing the value. Position 3 also refreshes the schedule, and position 4 also starts or stops
 * the auto-update job and reports the change; unmapped positions do nothing.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.report.ReportManager;

import tencent.assistant.shortcut.ChannelPrefs;
import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

class SettingSwitchListener
  implements SwitchButton.onSwitchButtonClickListener
{
  final SettingAdapter adapter;
  final int position;

  SettingSwitchListener(SettingAdapter paramSettingAdapter, int paramInt)
  {
    adapter = paramSettingAdapter;
    position = paramInt;
  }

  @Override
  public void onSwitchButtonClick(View paramView, boolean paramBoolean)
  {
    int prePageId = 2000;
    switch (this.position)
    {
    case 0:
      AppConfig.getInstance().setAutoInstallEnabled(paramBoolean);
      break;
    case 1:
      // The new switch value is not stored here; the adapter's requestRoot handles it.
      adapter.requestRoot(paramView);
      break;
    case 2:
      AppConfig.getInstance().setDeleteApkAfterInstall(paramBoolean);
      break;
    case 3:
      AppConfig.getInstance().setScheduledSwitchEnabled(paramBoolean);
      ScheduleJobReceiver.refreshSchedule();
      break;
    case 4:
      ChannelPrefs.setAutoUpdateAppRequested(paramBoolean);
      // The manual change mark is set whether the switch is turned on or off.
      ChannelPrefs.markManualAutoUpdateSwitchChanged();
      if (paramBoolean)
        AutoUpdateAppScheduleJob.getInstance().start();
      else
        AutoUpdateAppScheduleJob.getInstance().stop();
      // Turning the switch on reports action 6002, and turning it off reports 6001.
      int actionId = paramBoolean ? 6002 : 6001;
      int pageId;
      // page ids fall back to 2000 when the host is not a BaseActivity
      if (adapter.context instanceof BaseActivity)
      {
        pageId = ((BaseActivity)adapter.context).getActivityPageId();
        prePageId = ((BaseActivity)adapter.context).getActivityPrePageId();
      }
      else
      {
        pageId = 2000;
      }
      ReportManager.getInstance().report(pageId, prePageId, "-1", actionId, (byte)1, null);
      break;
    case 10:
      ChannelPrefs.setShowOpenAppPrompt(paramBoolean);
      break;
    case 11:
      ChannelPrefs.setWifiWiseDownloadSwitch(paramBoolean);
      break;
    default:
      break;
    }
  }
}
