/*
 * Wraps an InMobi banner as an AdProvider. Initialize sets up the InMobi SDK with the stored id.
 * createInternal builds an IMBanner sized from the best-fitting slot, starts a load and adds the
 * banner to the ad target view. The IMBannerListener callbacks report success, failure,
 * impressions and clicks back through the base class. The banner field is the state every
 * lifecycle method checks: null means not created, closed or failed, and show, resume and pause
 * then report failure instead of acting. Show and resume make the view visible with a refresh
 * interval of 60, while hide and pause hide it and set -1.
 */
package com.talrira.fsadsdk.advertising.providers;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.talrira.fsadsdk.advertising.utils.AdUtils;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AdProviderInMobi extends AdProvider implements IMBannerListener
{
	private String inMobiId = null;
	private IMBanner banner = null;

	/**
	 * Candidate sizes passed to getOptimalSlotSize, listed largest first.
	 */
	private List<BannerSizes> bannerSizesMap = new ArrayList<BannerSizes>(Arrays.asList(BannerSizes.BANNER_728X90, BannerSizes.BANNER_468X60, BannerSizes.BANNER_320X50));

	public AdProviderInMobi(String id)
	{
		this.inMobiId = id;
	}

	/**
	 * Sets the inherited portraitOnly flag along with the id.
	 */
	public AdProviderInMobi(String id, boolean portraitOnly)
	{
		this.inMobiId = id;
		this.portraitOnly = portraitOnly;
	}

	@Override
	protected void Initialize()
	{
		InMobi.initialize(getActivity(), this.inMobiId);
	}

	@Override
	public String getName()
	{
		return "in_mobi";
	}

	@Override
	public void createInternal(boolean testMode)
	{
		// createDone stays false unless every step up to adding the view succeeds, so any caught
		// failure leaves it false.
		this.createDone = false;
		try
		{
			AdUtils.log(this.getName() + " - " + "onProviderCreate");
			if(AdUtils.logEnabled)
				InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);

			// 15 is the fallback slot code when the optimal size matches no case; for example,
			// BANNER_468X60 maps to 12.
			int size = 15;
			BannerSizes optimal = getOptimalSlotSize(this.getActivity(), this.bannerSizesMap);
			switch(optimal)
			{
				case BANNER_728X90:		size=11; break;
				case BANNER_468X60:		size=12; break;
				case BANNER_120X600:	size=13; break;
				case BANNER_300X250:	size=10; break;
				case BANNER_320X50:		size=15; break;
				default:
					break;
			}

			AdUtils.log("InMobi banner size optimal set to " + optimal);
			
			this.banner = new IMBanner(this.getActivity(), this.inMobiId, size);
			// Refresh starts at -1 and is set to 60 only later, by showInternal or resumeInternal.
			this.banner.setRefreshInterval(-1);
			this.banner.setBackgroundColor(Color.TRANSPARENT);

			this.banner.setIMBannerListener(this);
			this.banner.loadBanner();

			AdUtils.log(this.getName() + " - " + "Called load ad");
			// The view is attached after loadBanner has been called, using the inherited adParams.
			this.getAdTarget().addView(this.banner, this.adParams);
			this.banner.setBackgroundColor(Color.TRANSPARENT);
			this.createDone = true;
		}
		catch (Exception e)
		{
			this.banner = null;
			AdUtils.log(this.getName() + " " + e.getMessage());
			onAdViewFailed();
		}
		catch(OutOfMemoryError e)
		{
			this.banner = null;
			AdUtils.log(this.getName() + " Out of memory");				
			onAdViewFailed();
		}
	}

	@Override
	protected void closeInternal()
	{
		if (this.banner != null)
		{
			this.getAdTarget().removeView(this.banner);
			// Detaching the listener and nulling the field make later lifecycle calls and a late
			// success callback treat the banner as gone.
			this.banner.setIMBannerListener(null);
			this.banner = null;
		}
	}

	@Override
	public void onBannerInteraction(IMBanner bnr, Map<String, String> params)
	{
		this.trackPageView("adreceived/inmobi");
		recordClick();
	}

	@Override
	public void onBannerRequestFailed(IMBanner bnr, IMErrorCode ec)
	{
		AdUtils.log(this.getName() + " - " + "Banner failed with error " + ec.name());
		// Closing before reporting the failure tears down the failed banner first.
		this.close();
		onAdViewFailed();
	}

	@Override
	public void onBannerRequestSucceeded(IMBanner bnr)
	{
		// A success can arrive after closeInternal has nulled the banner; in that case the
		// provider hides instead of counting an impression.
		if (this.banner == null)
		{
			AdUtils.log("Can't load inmobi ad, view is null");
			this.hide();
		}
		else
		{
			onAdViewSuccess();
			recordImpression();
			this.trackPageView("adreceived/inmobi");
		}
	}

	@Override
	public void onDismissBannerScreen(IMBanner bnr)
	{
	}

	@Override
	public void onLeaveApplication(IMBanner bnr)
	{
	}

	@Override
	protected void resumeInternal()
	{
		AdUtils.log("InMobi RESUME");
		if (this.banner != null)
		{
			this.banner.setVisibility(View.VISIBLE);
			this.banner.setRefreshInterval(60);
		}
		else
		{
			AdUtils.log("InMobi banner is null can't resume");
			onAdViewFailed();
		}
	}

	@Override
	public void pauseInternal()
	{
		AdUtils.log("InMobi PAUSE");
		if (this.banner != null)
		{
			this.banner.setVisibility(View.GONE);
			this.banner.setRefreshInterval(-1);
		}
		else
		{
			onAdViewFailed();
			AdUtils.log("Can't pause inmobi, view null");
		}
	}

	@Override
	public void showInternal()
	{
		AdUtils.log("InMobi SHOW");
		if (this.banner != null)
		{
			this.banner.setVisibility(View.VISIBLE);
			this.banner.setRefreshInterval(60);
		}
		else
		{
			AdUtils.log("Can't show inmobi, view null");
			onAdViewFailed();
		}
	}

	@Override
	public void hideInternal()
	{
		AdUtils.log("InMobi HIDE");
		if (this.banner != null)
		{
			this.banner.setVisibility(View.GONE);
			this.banner.setRefreshInterval(-1);
		}
		else
			AdUtils.log("Can't hide inmobi, view null");
	}

	@Override
	public void onShowBannerScreen(IMBanner bnr)
	{
		AdUtils.log("InMobi SHOWBANNER");
		if (this.banner != null)
			this.banner.setVisibility(View.VISIBLE);
	}

	@Override
	protected void refreshInternal()
	{
		// Does nothing when no banner exists, unlike show and resume, which report failure.
		if(this.banner != null)
		{
			this.banner.loadBanner();
			AdUtils.log("InMobi banner refresh done");
		}
	}
}
