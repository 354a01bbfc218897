/*
 * Builds and drives the confirmation popup for resetting saved progress. The constructor lays out
 * a yes button, a no button, a centered board image and two black, centered labels, using
 * positions scaled by GameState.scaleX and scaleY. handleTouch routes each touch to whichever
 * button it hits. A toggled yes calls resetProgress, which rewrites the saved level for the
 * current GameState.gameMode and restarts that mode; a toggled no shows the ad and sets
 * MenuScreen.state to 2.
 */
package com.solbelor.glassblast.game2;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.glassblast.scene.MenuScreen;
import com.solbelor.glassblast.scene.SceneManager;
import com.solbelor.common.storage.Prefs;

public final class ResetMenu
{
    private GameActivity activity;
    
    private Context context;
    
    private GameController controller;
    
    public float alpha = 1.0f;
    
    public ImageButton yesButton;

    public ImageButton noButton;
    
    public Sprite icon;
    
    public Label resetWarning;
    
    public Label confirmPopup;
    
    public ResetMenu(MenuScreen menuScreen)
    {
        float scaleX = GameState.scaleX;
        float scaleY = GameState.scaleY;
        
        this.activity = menuScreen.getActivity();
        this.context = menuScreen.getContext();
        this.controller = menuScreen.getController();
        
        this.yesButton = new ImageButton(MenuBitmaps.mainpageYes,
                MenuBitmaps.mainpageYes, (int) (118 * scaleX),
                (int) (456 * scaleY), (int) (118 * scaleX),
                (int) (456 * scaleY));
        this.noButton = new ImageButton(MenuBitmaps.mainpageBkNo,
        		MenuBitmaps.mainpageBkNo, (int) (260 * scaleX),
                (int) (456 * scaleY), (int) (260 * scaleX),
                (int) (456 * scaleY));
        
        this.icon = new Sprite(8, (int) (250 * scaleY), MenuBitmaps.mainpageBkBoard);
        
        // Sprite's constructor derived drawX, centerX and bounds from the placeholder x of 8, so
        // each is recomputed after horizontal centering.
        this.icon.x = (GameState.rawWidth - this.icon.width) / 2;
        this.icon.drawX = this.icon.x;
        this.icon.centerX = this.icon.drawX + this.icon.drawWidth / 2;
        this.icon.bounds = new Rect(this.icon.x, this.icon.y, this.icon.x
                + this.icon.width, this.icon.y + this.icon.height);
        
        this.resetWarning = new Label(0, (int) (350 * scaleY), 1.3f,
                "IT WILL RESET LEVEL TO 1");
        this.confirmPopup = new Label(0, (int) (400 * scaleY), 1.3f,
                "ARE YOU SURE?");
        
        this.resetWarning.applyBlackColor();
        this.confirmPopup.applyBlackColor();
        
        this.resetWarning.center();
        this.confirmPopup.center();
        
        // Starts fully transparent; the field initializer of 1.0 is overwritten here.
        this.alpha = 0f;
    }
    
    public final void resetProgress()
    {
        // Mode 0 resets the classic save to level 1 with score 0, and mode 1 resets the challenge
        // level. Each case clears its own enabledFlags entry.
        if (GameState.gameMode == 0)
        {
            Prefs.putInt(context, "classiclevel", 1);
            Prefs.putInt(context, "classicscore", 0);

            SceneManager.classicScene.startGame();
            ClassicRunningScene.firstRun = true;
            MenuBitmaps.enabledFlags[0] = false;
        }
        else if (GameState.gameMode == 1)
        {
        	activity.hideAd();
            Prefs.putInt(this.context, "challengelevel", 1);

            SceneManager.challengeScene.loadLevel();
            MenuBitmaps.enabledFlags[1] = false;
        }        
        // The game starts once either mode's progress is reset.
        controller.beginRun();
    }

    public final void handleTouch(MotionEvent e)
    {
        if (yesButton.isHit(e))
        {
            yesButton.onTouch(e);
            // The reset runs only once onTouch has set toggled. The button is then reset so the
            // next touch starts fresh.
            if (this.yesButton.toggled)
            {
                resetProgress();
                this.yesButton.reset();
            }
        }
        else if (noButton.isHit(e))
        {
            noButton.onTouch(e);
            if (this.noButton.toggled)
            {
            	activity.showAd();
                MenuScreen.state = 2;
                this.noButton.reset();
            }
        }
        else
        {
            // A touch outside both buttons clears any half-pressed state on each.
            this.yesButton.reset();
            this.noButton.reset();
        }
    }
}
