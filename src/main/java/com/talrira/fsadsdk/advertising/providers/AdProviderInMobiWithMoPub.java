/*
 * Supplies a banner ad through a MoPub view. adProviderCreate builds and loads a hidden view
 * inside the ad target. The banner listener callbacks reveal it on load or tell the ad manager it
 * failed, and closeInternal removes and destroys it.
 */
package com.talrira.fsadsdk.advertising.providers;

import android.view.View;

import com.talrira.fsadsdk.advertising.utils.AdUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class AdProviderInMobiWithMoPub extends AdProvider implements MoPubView.BannerAdListener{
    
  private String moPubPublisherId;
  
  private boolean mAdFailCalled = false;
  
  private MoPubView mMoPubView = null;
  
  public AdProviderInMobiWithMoPub(String moPubPublisherId){
    super();
    
    this.moPubPublisherId = moPubPublisherId;
  }
  
  @Override
  public String getName() {
    return "mopub";
  }
  @Override
  public void adProviderCreate(boolean testMode) {
    // Any exception while building or attaching the view is reported to the ad manager as a failed
    // ad instead of propagating.
    try {  
      AdUtils.log(getClass().getName() + " - onProviderCreate");
      // Create an ad view and ad request.
      mMoPubView = new MoPubView(this.mAdManager.getActivity());
      mMoPubView.setAdUnitId(moPubPublisherId);
      mMoPubView.loadAd();
      // Kept hidden until onBannerLoaded makes it visible, so an empty slot is not shown.
      mMoPubView.setVisibility(View.GONE);
      mMoPubView.setBannerAdListener(this);
      // With auto-refresh off, the view shows only the single ad requested above.
      mMoPubView.setAutorefreshEnabled(false);
      this.getAdTarget().addView(mMoPubView, this.adParams);
      this.mAdFailCalled = false;
      AdUtils.log(getClass().getName() + " - Called load ad");      
    } catch (Exception ex) {
      this.mAdManager.onAdViewFailed();
    }
  }

  @Override
  protected void closeInternal() {
    if (mMoPubView != null) {
      this.getAdTarget().removeView(mMoPubView);
      mMoPubView.destroy();
      // Clearing the field makes a second close do nothing.
      mMoPubView = null;
    }
  }

  @Override
  public void onBannerLoaded(MoPubView view) {
    AdUtils.log(getClass().getName() + " - Banner loaded");
    mMoPubView.setVisibility(View.VISIBLE);    
    // Records a page view for the received ad through the ad manager.
    mAdManager.trackPageView("adreceived/mopub/inmobi");
  }

  @Override
  public void onBannerFailed(MoPubView view, MoPubErrorCode errorcode) {
    AdUtils.log(getClass().getName() + " - Banner failed");
    mAdManager.onAdViewFailed();
  }

  @Override
  public void onBannerClicked(MoPubView view) {
  }

  @Override
  public void onBannerExpanded(MoPubView view) {
  }

  @Override
  public void onBannerCollapsed(MoPubView view) {
  }

  public void onVideoPlayed(String arg0) {
  }

  public void onClosePostitialSession(MoPubView view) {
  }
}
