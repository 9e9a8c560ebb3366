/*
 * Picks, once per process, a channel adapter that matches the running app's package name and
 * forwards every IBaseChannelInfo call to it, adding package-name, signature and config checks on
 * top. The static channelTable maps package names read from resources to adapter class names. The
 * constructor scans that table and builds the matching adapter by reflection, falling back to
 * QQPlazaVersionAdapter. getInstance lazily creates the single shared proxy, and the is*
 * predicates tell channels apart by comparing the adapter's ChannelVersion.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.e.ReflectUtils;
import qd.tencent.market.manager.channel.CoolmartChannelInfo;
import qd.tencent.market.manager.channel.CoolmartLiteChannelInfo;

public class ChannelInfoProxy implements IBaseChannelInfo
{
	private static ChannelInfoProxy instance = null;
	
	private IBaseChannelInfo channel;
	private long cacheExpire = -1;
	private Boolean signatureChecked;
	
	// package name -> class name of the channel adapter used for that package
	private static final String[][] channelTable = {
		{getResourceString(R.string.channel_package_name_coolmart), CoolmartChannelInfo.class.getName()},
		{getResourceString(R.string.channel_package_name_sprite), SpriteVersionAdapter.class.getName()},
		{getResourceString(R.string.channel_package_name_coolmart_lite), CoolmartLiteChannelInfo.class.getName()},
		{getResourceString(R.string.channel_package_name_zte), ZteVersionAdapter.class.getName()},
		{getResourceString(R.string.channel_package_name_qqdownloader), DevVersionAdapter.class.getName()},
		{getResourceString(R.string.channel_package_name_zte_market), ZteMarketVersionAdapter.class.getName()},
		{getResourceString(R.string.channel_package_name_nubia), NubiaVersionAdapter.class.getName()},
	};
	
	protected ChannelInfoProxy()
	{
		String pkgName = AstApp.getInstance().getPackageName();
		// The loop does not break, so if two rows held the same package name, the later row's
		// adapter would be the one kept.
		for (int i = 0; i < channelTable.length; i++) {
			if (channelTable[i][0].equals(pkgName))
				channel = (IBaseChannelInfo) ReflectUtils.newInstance(channelTable[i][1]);
		}
		// If channel is still null, for example because no row matched the package, the default
		// adapter is used, so the delegating methods below can dereference channel.
		if (null == channel) {
			channel = new QQPlazaVersionAdapter();
			XLog.v("ChannelInfoProxy", "default version");
		}
		
		XLog.v("ChannelInfoProxy", "qua:" + channel.getQua());
	}
	
	/**
	 * Synchronized on the class so that concurrent first callers cannot build two proxies; the
	 * constructor runs at most once.
	 */
	public synchronized static ChannelInfoProxy getInstance()
	{
		if (null == instance) {
			instance = new ChannelInfoProxy();
		}
		return instance;
	}
	
	private static String getResourceString(int id)
	{
		return AstApp.getInstance().getString(id);
	}
	
	public boolean isZteMarket() {
		return channel.getVersion() == ChannelVersion.ZTE_MAEKET;
	}
	
	public boolean isZte() {
		return channel.getVersion() == ChannelVersion.ZTE;
	}
	public boolean isCoolmart() {
		return channel.getVersion() == ChannelVersion.COOLMART;
	}
	
	public boolean isCoolmartLite() {
		return channel.getVersion() == ChannelVersion.COOLMART_LITE;
	}
	
	/**
	 * Reads the package name directly instead of asking the adapter for its version; channelTable
	 * has no row for the sugar package name.
	 */
	public boolean isSugar() {
		return getResourceString(R.string.channel_package_name_sugar).equals(AstApp.getInstance().getPackageName());
	}
	
	public boolean isNubia() {
		return channel.getVersion() == ChannelVersion.NUBIA;
	}
	
	public boolean isCoolmartFamily() {
		return isCoolmart() || isCoolmartLite();
	}
	public boolean isDev() {
		return channel.getVersion() == ChannelVersion.DEV;
	}
	
	@Override
	public String getDataPath()
	{
		return channel.getDataPath();
	}

	@Override
	public String getQua()
	{
		return channel.getQua();
	}

	@Override
	public ComponentName[] getLaunchComponents()
	{
		return channel.getLaunchComponents();
	}

	@Override
	public ChannelVersion getVersion()
	{
		return channel.getVersion();
	}

	@Override
	public boolean supportsSelfUpdate()
	{
		return channel.supportsSelfUpdate();
	}

	@Override
	public boolean supportsPluginInstall()
	{
		return channel.supportsPluginInstall();
	}

	@Override
	public boolean supportsAutoInstall()
	{
		return channel.supportsAutoInstall();
	}

	@Override
	public boolean supportsBackgroundDownload()
	{
		return channel.supportsBackgroundDownload();
	}
	
	public long getCacheExpireInterval()
	{
		// -1 marks a value not yet loaded. The first call reads channel_cache_expire_inteval from
		// AppConfig, with 1800 as the default, and later calls return the cached value. If the
		// config itself holds -1, the lookup repeats on every call.
		if (-1 == cacheExpire)
			cacheExpire = AppConfig.getInstance().getLong("channel_cache_expire_inteval", 1800L);
		return cacheExpire;
	}
	
	public boolean isPackageSigned()
	{
		// The boxed Boolean lets null mean "not checked yet", so the system-signature check runs
		// on the first call and its result is reused afterwards.
		if (null == signatureChecked)
			signatureChecked = PackageUtils.hasSystemSignature(AstApp.getInstance());
		return signatureChecked;
	}
	
	public boolean isSpecialChannel()
	{
		// True only for the Coolmart family or the dev channel, and then only if the package has
		// the system signature or AppConfig's feature flag is on. For example, a dev build that is
		// unsigned with the flag off gives false.
		return ((getInstance().isCoolmartFamily() || getInstance().isDev()))
				&& (getInstance().isPackageSigned() || AppConfig.getInstance().isFeatureEnabled());
	}

	@Override
	public int getVersionCode() {
		return channel.getVersionCode();
	}
}
