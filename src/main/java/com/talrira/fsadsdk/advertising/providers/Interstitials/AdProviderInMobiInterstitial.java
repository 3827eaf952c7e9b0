/*
 * Wraps an InMobi interstitial as an InterstitialProvider. initialise sets up the SDK and creates
 * the IMInterstitial with this object as its listener, loadInterstitial requests an ad, and show
 * displays it once it is ready. Results flow back through the IMInterstitialListener callbacks to
 * the optional InterstitialListener and to mInterstitialManager. The interstitial field is the
 * shared state: any caught exception or OutOfMemoryError sets it to null and reports failure, so
 * the next load starts again from initialise.
 */
package com.talrira.fsadsdk.advertising.providers.Interstitials;

import com.talrira.fsadsdk.advertising.utils.AdUtils;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class AdProviderInMobiInterstitial extends InterstitialProvider implements IMInterstitialListener
{
	private String inMobiId = null;
	private IMInterstitial interstitial = null;
	
	public AdProviderInMobiInterstitial(String id)
	{
		this.inMobiId = id;
	}
	
	public AdProviderInMobiInterstitial(String id, InterstitialListener listener)
	{
		this.inMobiId = id;
		// listener is optional, and every callback checks it for null before use.
		this.listener = listener;
	}

	@Override
	public void initialise()
	{
		try
		{
			InMobi.initialize(mInterstitialManager.getActivity(), this.inMobiId);
			if(AdUtils.logEnabled)
				InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
			
			// Created only after initialize succeeds; if either call throws, the field stays null,
			// which loadInterstitial reads as failure.
			this.interstitial = new IMInterstitial(mInterstitialManager.getActivity(), this.inMobiId);
			this.interstitial.setIMInterstitialListener(this);
		}
		catch(Exception e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " - Failed to initialise: " + e.getMessage());
			mInterstitialManager.onInterstitialViewFailed();
		}
		catch(OutOfMemoryError e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " Out of memory");				
			mInterstitialManager.onInterstitialViewFailed();
		}
	}

	@Override
	public void loadInterstitial()
	{
		try
		{
			// Lazy initialisation: a null field means the ad was never initialised or was reset
			// after a failure.
			if(this.interstitial == null)
			{
				this.initialise();
				// initialise has already told the manager of its failure
				if(this.interstitial == null)
					return;
			}
			AdUtils.log("InMobi interstitial loading...");
			this.interstitial.loadInterstitial();			
		}
		catch(Exception e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " - Failed to load: " + e.getMessage());
			mInterstitialManager.onInterstitialViewFailed();							
		}	
		catch(OutOfMemoryError e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " Out of memory");				
			mInterstitialManager.onInterstitialViewFailed();
		}
	}

	@Override
	public String getName()
	{
		return "in_mobi";
	}

	@Override
	public void show()
	{
		try
		{		
			if (this.interstitial != null)
			{
				AdUtils.log(this.getName() + " - " + "Showing interstitial");
				// If the ad is not READY, show does nothing and reports nothing to the manager.
				if(this.interstitial.getState() == IMInterstitial.State.READY)
				{
					this.interstitial.show();
				}
			}
		}
		catch(Exception e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " " + e.getMessage());
			mInterstitialManager.onInterstitialViewFailed();
		}
		catch(OutOfMemoryError e)
		{
			this.interstitial = null;
			AdUtils.log(this.getName() + " Out of memory");				
			mInterstitialManager.onInterstitialViewFailed();
		}		
	}

	@Override
	public void onDismissInterstitialScreen(IMInterstitial ad)
	{
		AdUtils.log("InMobi onDismissInterstitialScreen");
		if(this.listener != null)
			this.listener.onDismiss();
		// Success reaches the manager only on dismissal, after the ad has been shown and closed; a
		// finished load is reported separately through onInterstitialLoaded.
		mInterstitialManager.onIntersitialViewSuccess();
	}

	@Override
	public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode)
	{
		if(this.listener != null)
			this.listener.onFailed();
		// Failure is reported even when no listener is set, but the interstitial is kept, so a
		// later load reuses the same object.
		mInterstitialManager.onInterstitialViewFailed();
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial ad,
			Map<String, String> params)
	{
		if(this.listener != null)
			this.listener.onInteract();
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial ad)
	{
		if(this.listener != null)
			this.listener.onLoaded();
		mInterstitialManager.onInterstitialLoaded();
	}

	@Override
	public void onLeaveApplication(IMInterstitial ad)
	{
		
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial ad)
	{
		if(this.listener != null)
			this.listener.onShow();
	}
}
