/*
 * Fixed channel adapter for the COOLMART_LITE version that returns only constants. It uses the
 * same data path and splash activity class name as CoolmartChannelInfo, but its launch component
 * is in the lite package. It has its own QUA string, enables all four capabilities and takes its
 * version code from ChannelVersion.COOLMART_LITE.
 */
package qd.tencent.market.manager.channel;

import android.content.ComponentName;

import qd.tencent.market.manager.IBaseChannelInfo;

public class CoolmartLiteChannelInfo implements IBaseChannelInfo
{
	private static final String className = CoolmartLiteChannelInfo.class.getName();
	@Override
	public String getDataPath()
	{
		return "/Coolpad/coolmart";
	}

	@Override
	public String getQua()
	{
		return "QDNZ_COOLMART40LITE";
	}

	@Override
	public ComponentName[] getLaunchComponents()
	{
		return new ComponentName[] {
			new ComponentName("com.yulong.android.coolmart.lite", "com.yulong.android.coolmart.ActivitySplash")
		};
	}

	@Override
	public ChannelVersion getVersion()
	{
		return ChannelVersion.COOLMART_LITE;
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
		return ChannelVersion.COOLMART_LITE.getCode();
	}

}
