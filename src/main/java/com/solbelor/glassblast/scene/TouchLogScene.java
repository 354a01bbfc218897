package com.solbelor.glassblast.scene;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.solbelor.glassblast.GameActivity;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.bitmaps.OptionBitmaps;
import com.solbelor.glassblast.game2.Sprite;

/**
 * Base of the result scenes, holding the controller, the activity and the board they grow in; by
 * itself it draws nothing and only logs each touch position in design units.
 */
public class TouchLogScene extends Fade
{
	public GameController manager;
	public GameActivity activity;
	public Sprite board;

	public TouchLogScene(GameController manager, GameActivity activity)
	{
		this.manager = manager;
		this.activity = activity;
		this.board = new Sprite((int)(21f * GameState.scaleX),
				(int)(172f * GameState.scaleY), OptionBitmaps.boardMedian);
	}

	public void update()
	{
	}

	public void draw(Canvas canvas)
	{
	}

	public void onTouch(MotionEvent event)
	{
		// Dividing by the scale factors turns screen pixels back into the layout coordinates used
		// in constructors.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			Log.e("crk", "get click Position "
					+ event.getX() / GameState.scaleX + " "
					+ event.getY() / GameState.scaleY);
	}
}
