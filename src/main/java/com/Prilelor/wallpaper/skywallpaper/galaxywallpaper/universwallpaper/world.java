/*
 * Builds a rating-and-ad screen whose labels, link prefixes and thresholds all come from the
 * "payout" SharedPreferences and a JSON config stored under "tahiti". onCreate reads those values
 * and checks stored counters and proof's daily counts to choose between showing the rating bar or
 * a single centred rate button, and it may show or preload an ad through proof. The rate listener
 * opens a store page and raises the stored counts, and the ad listener shows a preloaded ad or
 * closes the screen. The "sassy" preference is shared state: it is written before leaving and read
 * back in onResume to decide whether this activity stays open.
 */
package com.Prilelor.wallpaper.skywallpaper.galaxywallpaper.universwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class world extends Activity {
  String speed;
  SharedPreferences equation;
  SharedPreferences.Editor neelesh;
  String motions;
  String hurley;
  String comes;
  String earrings;
  String magnolia;
  String balamurugan;
  String bend;
  String dams;
  String custom;
  Button harbor;
  Button showed;
  String acoustics;
  String showPlacement;
  String preloadPlacement;
  String priceValue;
  String anesthesia;
  String smaran;
  /**
   * Parsed from "embryo", falling back to the "canon" string, and later passed as intent flags
   * when the rate link is opened.
   */
  int prob;
  String openly;
  String exhausted;
  String extreme;
  String safer;
  String sphere;
  String society;
  String summarize;
  /**
   * grid mirrors the stored "tavern" count and pounding mirrors "iqbal"; both are raised in memory
   * alongside their stored values so later checks in the same session see the new counts.
   */
  long grid;
  long pounding;
  long absolute;
  long articles;
  long thor;
  long oversight;
  long universe;
  private InterstitialAd patio;
  postscript sun;
  String lever;
  /**
   * Counts onResume calls since onCreate, so the call that follows creation has the value 1 and is
   * told apart from a return to this screen.
   */
  long resumeCount;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resumeCount = 0;
    sun=new postscript();
    equation = getSharedPreferences("payout", 0);
    dams = equation.getString("affiliates", "");
    showPlacement = equation.getString("ritual", "");
    preloadPlacement = equation.getString("someone", "");
    extreme = equation.getString("typo", "");
    safer = equation.getString("thanked", "");
    summarize = equation.getString("ascertain", "");
    priceValue= equation.getString("price", "");
    custom = equation.getString("molly", "");
    hurley = equation.getString("seal", "");
    society = equation.getString("abdulkhaaliq", "");
    exhausted="";
    earrings = equation.getString("version", "");
    smaran = equation.getString("politician", "");
    balamurugan = equation.getString("advantage", "");
    speed = equation.getString("visit", "");
    motions = equation.getString("heated", "");
    bend = equation.getString("sleeping", "");
    magnolia = equation.getString("emulator", "");
    comes = equation.getString("mania", "");
    sphere = equation.getString("arithmetic", "");
    openly = equation.getString("cutting", "");
    acoustics = equation.getString("jivitesh", "");
    lever = equation.getString("canon", "");
    anesthesia = equation.getString("assorted", "");
    // If neither "embryo" nor "canon" holds a number, parseInt throws and onCreate fails.
    prob = Integer.parseInt(equation.getString("embryo",lever));
    // "sassy" records which screen was opened last. It is reset to dams here and in onDestroy,
    // RateButtonListener overwrites it before leaving, and onResume reads it to decide whether this activity
    // stays open.
    getSharedPreferences("payout", 0).edit().putString("sassy", dams).apply();
    Gson gson = new Gson();
    String json = equation.getString("tahiti", "");
    // Later lines read fields of config directly, so "tahiti" must hold a JSON object for this
    // screen to work.
    postscript config = gson.fromJson(json, postscript.class);
    oversight=equation.getLong("operator",0);
    universe=equation.getLong("thrill",0);
    absolute=equation.getLong("anu",0);
    articles=equation.getLong("siberian",0);
    thor=equation.getLong("writings",0);
    grid=equation.getLong("tavern",0);
    pounding=equation.getLong("iqbal",0);

                // The layout must be set before any findViewById call below, or those lookups
                // return null.
                setContentView(R.layout.ashley);

    harbor=(Button)findViewById(R.id.fotos);
    harbor.setText(equation.getString("toxicity", ""));
    showed=(Button)findViewById(R.id.veera);
    showed.setText(equation.getString("msie", ""));
    harbor.setOnClickListener(new RateButtonListener(this));
    showed.setOnClickListener(new AdButtonListener(this));
    Button padmesh_button=(Button)findViewById(R.id.padmesh);
    RatingBar tapraising = (RatingBar)findViewById(R.id.silva);
    // The rating bar starts hidden and is shown only in the else branch further down.
    tapraising.setVisibility(View.GONE);
    padmesh_button.setOnClickListener(new CloseButtonListener(this));
    if(config.equitable31==null){config.equitable31="";}
    // proof's settings are loaded here, before any of its daily show or click counts are queried.
    proof.loadSettings(this);
    // key carries the caps and timing for showPlacement, built from equitable31; the preload
    // placement later uses a henderson built from equitable32.
    henderson key = new  henderson(config.equitable31);
    Boolean siberian_block=false;
    // These checks run only while "tavern" is below 1 and "siding" is true. The countAndCheck call is
    // made only when all four hold.
    if(
            proof.showsToday(this,showPlacement)<key.showCap
            && proof.clicksToday(this,showPlacement)<key.clickCap
            && equation.getLong("tavern", 0)<1
            && equation.getBoolean("siding",false)
            ) {
            siberian_block= proof.countAndCheck(this, showPlacement, key.callsToSkip, key.callInterval, key.dailyLimit);
    }
    // Worked case: no priceValue shows today, siberian_block false, grid 0 and pounding 4 lead to
    // the else branch; with pounding at 5, or grid at 1 after a store visit, the plain
    // "dispersion" text is used instead.
    if(!(proof.showsToday(this, priceValue)==0) || siberian_block|| grid>=1|| pounding>=5) {
      TextView veera_text=(TextView)findViewById(R.id.competence);
      veera_text.setText(equation.getString("dispersion", ""));
    }

    else {
      TextView veera_text=(TextView)findViewById(R.id.competence);
      veera_text.setText(equation.getString("fences", ""));
      RatingBar silva_tapraising = (RatingBar)findViewById(R.id.silva);
      silva_tapraising.setVisibility(View.VISIBLE);
      Gson tavern_pounding = new Gson();
      String fifteen_fourty = equation.getString("tahiti", "");
      config = tavern_pounding.fromJson(fifteen_fourty, postscript.class);
      if(config.equitable32==null){config.equitable32="";}
      henderson thor = new  henderson(config.equitable32);
      // The right-hand clause alone is enough: with absolute+articles at 16 and oversight+universe
      // at 2, the screen collapses to one button whatever the other checks give.
      if(((!equation.getBoolean("siding",false)||proof.showsToday(this, priceValue)==0)
             &&((oversight+universe)>config.alan)
             &&config.yashpal.equals(anesthesia)) ||
             (absolute+articles>15)&&(oversight+universe>1) ){
        Button veera_block = (Button)findViewById(R.id.veera);
        veera_block.setVisibility(View.GONE);
        Button fotos_block = (Button)findViewById(R.id.fotos);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fotos_block.getLayoutParams();
        // A value of 0 removes the right-alignment rule, so the centring rule added next takes
        // effect.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        layoutParams .addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        fotos_block.setLayoutParams(layoutParams);
        neelesh = equation.edit();
        // Each collapse raises "iqbal"; after five of them pounding reaches 5 and onCreate takes
        // the first branch above.
        neelesh.putLong("iqbal",equation.getLong("iqbal",0)+1);
        neelesh.apply();
        equation = getSharedPreferences("payout", 0);
        pounding=pounding+1;
      }
    }
    TextView param_text=(TextView)findViewById(R.id.param);
    param_text.setText(equation.getString("turnaround", ""));
    TextView khushal_text=(TextView)findViewById(R.id.khushal);
    khushal_text.setText(equation.getString("bulb", ""));
    // The showPlacement ad appears only when countAndCheck allowed it above.
    if(siberian_block){
      proof.selectNetwork(key.network); proof.loadAndShow(key.adUnitId, this, key.delay, showPlacement);
    }
    if(config.equitable32==null){config.equitable32="";}
    key = new  henderson(config.equitable32);
    // The same four checks as before, but for preloadPlacement with the equitable32 caps, so an ad
    // is ready when the ad button is tapped.
    if(proof.showsToday(this, preloadPlacement)<key.showCap
            && proof.clicksToday(this, preloadPlacement)<key.clickCap
            && equation.getLong("tavern", 0)<1
            && equation.getBoolean("siding",false)
            ) {
      proof.selectNetwork(key.network); proof.preload(key.adUnitId,this,preloadPlacement);
    }
  }

  protected void onDestroy(){
    // Resets the marker so a later instance does not read a value left by this screen's outgoing
    // launch.
    getSharedPreferences("payout", 0).edit().putString("sassy",dams).apply();
    super.onDestroy();
  }

  protected void onResume(){
    super.onResume();
    resumeCount++;
    if(resumeCount>1){

    // Returning from another screen: stay only if the stored marker matches one of the expected values
    boolean swapped=      (resumeCount>1?getSharedPreferences("payout", 0).getString("sassy",  "").equals(extreme) || (getSharedPreferences("payout", 0).getString("sassy", "").equals(safer) ? proof.shownPlacement.equals(showPlacement):getSharedPreferences("payout", 0).getString("sassy", "").equals(dams)):false);
      if(swapped){
        postscript config = new Gson().fromJson(equation.getString("tahiti", ""), postscript.class);
        if(config.equitable32==null){config.equitable32="";}
        henderson key = new  henderson(config.equitable32);
        if(
              proof.showsToday(this,preloadPlacement)<key.showCap
                && proof.clicksToday(this,preloadPlacement)<key.clickCap
                && equation.getLong("tavern", 0)<1
                && equation.getBoolean("siding",false)
                ) {
          // An ad already preloaded for a different placement is released and replaced; one
          // preloaded for preloadPlacement is kept as it is.
          if(proof.isPreloaded(this)){if(!proof.preloadedPlacement.equals(preloadPlacement)){
          proof.release(this);
          proof.selectNetwork(key.network);
            proof.preload(key.adUnitId, this, preloadPlacement);
          }
          }else{proof.selectNetwork(key.network);
                proof.preload(key.adUnitId, this, preloadPlacement);}
        }
       }
      // Both branches restore "sassy" to dams; only the branch for an unexpected marker also
      // closes the screen.
      if(swapped){getSharedPreferences("payout", 0).edit().putString("sassy", dams).apply();}
      else{getSharedPreferences("payout", 0).edit().putString("sassy",dams).apply();finish();}
    }
  }
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Activity results are handed to proof unchanged.
    proof.handleResult(requestCode, resultCode, data);
  }
  /**
   * Closes the screen when its button is tapped.
   */
  class CloseButtonListener implements View.OnClickListener{
    final world vaachaspati;
    CloseButtonListener(final world vaachaspati){
      this.vaachaspati=vaachaspati;
    }
    public void onClick(View em) {
      vaachaspati.finish();
    }
  }
  /**
   * Shows the preloaded ad when the caps, counts and flag allow it; in every other case it closes
   * the screen.
   */
  class AdButtonListener implements View.OnClickListener{
    final world vaachaspati;
    AdButtonListener(final world vaachaspati){
      this.vaachaspati=vaachaspati;
    }
    public void onClick(View em) {
      postscript config = new Gson().fromJson(equation.getString("tahiti", ""), postscript.class);
      if(config.equitable32==null){config.equitable32="";}
      henderson key = new  henderson(config.equitable32);
      if(proof.showsToday(vaachaspati, preloadPlacement)<key.showCap
              && proof.clicksToday(vaachaspati, preloadPlacement)<key.clickCap
              && equation.getLong("tavern", 0)<1
              && equation.getBoolean("siding",false)
              && proof.countAndCheck(vaachaspati, preloadPlacement, key.callsToSkip, key.callInterval, key.dailyLimit)
              ) {
        // countAndCheck is evaluated last, so it only runs when the cheaper checks have already passed.
        if(proof.isPreloaded(vaachaspati)){proof.showPreloaded(vaachaspati,key.delay,preloadPlacement);}
        else{vaachaspati.finish();}
      }
      else{vaachaspati.finish();
      }
    }
  }
  /**
   * The first tap while the rate prompt is active opens the store page; later taps open the
   * "pranit" link or start manhattan, depending on the config.
   */
  class RateButtonListener implements View.OnClickListener{
    final world vaachaspati;
    RateButtonListener(final world vaachaspati){
      this.vaachaspati=vaachaspati;
    }
    postscript intact;
    {
      Gson golden = new Gson();
      String multistage = equation.getString("tahiti", "");
      intact = golden.fromJson(multistage, postscript.class);
    }
    public void onClick(View orlando) {
      // This mirrors the onCreate test that showed the rating bar, so the first tap goes to the
      // store only when that prompt was active.
      if(proof.showsToday(vaachaspati,priceValue)==0 && vaachaspati.grid<1 && vaachaspati.pounding<5){
      try {
        openStorePage(vaachaspati, vaachaspati.getPackageName());
        // The "tavern" count and grid rise only if openStorePage returns without throwing. After that,
        // later taps take the else branch.
        vaachaspati.neelesh = vaachaspati.equation.edit();
        vaachaspati.neelesh.putLong("tavern",vaachaspati.equation.getLong("tavern",0)+1);
        vaachaspati.neelesh.apply();
        equation = getSharedPreferences("payout", 0);
        vaachaspati.grid=vaachaspati.grid+1;
      }
      catch(ActivityNotFoundException ignored){
        vaachaspati.finish();
      }
    }

      else {
        // Worked case: with oversight+universe at 3, an odd sum, the link opens only when beck in
        // lower case equals hurley; with a sum of 4, a match with custom also opens it.
        if(((vaachaspati.oversight+vaachaspati.universe)%2==0&&(intact.beck.toLowerCase().equals(custom)))||(intact.beck.toLowerCase().equals(hurley))){

            Intent ifh = new Intent(Intent.ACTION_VIEW, Uri.parse(openly+vaachaspati.equation.getString("pranit","")));
            ifh.addFlags(prob);

      try {
        // The marker is set to summarize before leaving, so onResume on return compares summarize
        // against extreme, safer and dams.
        getSharedPreferences("payout", 0).edit().putString("sassy",summarize).apply();
        vaachaspati.startActivity(ifh);
      }
      catch(ActivityNotFoundException ignored){

        vaachaspati.finish();
      }
    }
          else{vaachaspati.startActivity(new Intent(vaachaspati,manhattan.class));}
    }
  }}
  /**
   * Opens the store listing for appPackageName and reports failure only by throwing, which lets
   * the caller skip the count increment.
   */
  public void openStorePage(Context context,String appPackageName)

  {
//  Open the link in the app whose package matches society if one can handle it,
//  otherwise fall back to a plain view intent on the alternate link.
    Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(comes+appPackageName));
    PackageManager manager = context.getPackageManager();
    Boolean intent=false;
    // Every activity able to handle the link is listed, and the loop uses the first one whose
    // package equals society.
    List<ResolveInfo> resinfos = manager.queryIntentActivities(marketIntent, 0);
    for(ResolveInfo resinfo : resinfos)
    {
      if(resinfo.activityInfo.applicationInfo.packageName.equals(society))
      {
        ComponentName componentName = new ComponentName(resinfo.activityInfo.applicationInfo.packageName, resinfo.activityInfo.name);
        // These flags start the handling app in its own task and bring its matching activity to
        // the top.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        marketIntent.setComponent(componentName);
        context.startActivity(marketIntent);
        intent=true;
        break;
      }
    }
    if (!intent)
    {
      // If no handler resolves, this launch throws ActivityNotFoundException, which the rate
      // listener catches by closing the screen.
      context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(sphere+appPackageName)));
    }
  }
}
