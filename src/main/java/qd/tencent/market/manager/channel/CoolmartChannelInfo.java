/*
 * Fixed channel adapter for the COOLMART version. Every method returns a constant, so what the
 * proxy reports for this package never changes at runtime. It gives a data path, a QUA string and
 * one launch activity, reports all four capability flags as true, and takes its version code from
 * ChannelVersion.COOLMART.
 */
package qd.tencent.market.manager.channel;

import android.content.ComponentName;

import qd.tencent.market.manager.IBaseChannelInfo;

public class CoolmartChannelInfo implements IBaseChannelInfo
{
	private static final String className = CoolmartChannelInfo.class.getName();
	@Override
	public String getDataPath()
	{
		return "/Coolpad/coolmart";
	}

	@Override
	public String getQua()
	{
		return "QDNZ_COOLMART40A";
	}

	@Override
	public ComponentName[] getLaunchComponents()
	{
		return new ComponentName[] {
			new ComponentName("com.yulong.android.coolmart", "com.yulong.android.coolmart.ActivitySplash")
		};
	}

	@Override
	public ChannelVersion getVersion()
	{
		return ChannelVersion.COOLMART;
	}

	@Override
	public boolean supportsSelfUpdate()
	{
		return true;
	}

	@Override
	public boolean supportsAutoInstall()
	{
		return true;
	}

	@Override
	public boolean supportsPluginInstall()
	{
		return true;
	}

	@Override
	public boolean supportsBackgroundDownload()
	{
		return true;
	}

	@Override
	public int getVersionCode()
	{
		return ChannelVersion.COOLMART.getCode();
	}

}
