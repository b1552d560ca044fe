/*
 * Lets the user pick a font color with red, green and blue seek bars, starting from the stored
 * font color and returning the choice to the caller. onCreate reads the saved value, sets the bars
 * and then attaches listeners that call updatePreview, which rebuilds selectedColor and repaints
 * the preview button; onSetColorClicked hands selectedColor back as the result.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class ColorPickerActivity extends Activity
{	
	PinPreferences settings;
	private int selectedColor;
	
	SeekBar redSeekBar ;
	SeekBar greenSeekBar;
	SeekBar blueSeekBar ;
	
	Button previewButton;
	
	public void updatePreview()
	{
		selectedColor=Color.rgb(redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
		previewButton.setBackgroundColor(selectedColor);
		// Masking with 0xFFFFFF drops the alpha byte so the label always shows six hex digits; for
		// example Color.rgb(255, 128, 0) is 0xFFFF8000 and prints as #FF8000.
		previewButton.setText("Ok - " + String.format("#%06X", 0xFFFFFF & selectedColor ));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);		
		
		redSeekBar = (SeekBar) findViewById(R.id.red);		
		greenSeekBar = (SeekBar) findViewById(R.id.green);				
		blueSeekBar = (SeekBar) findViewById(R.id.blue);		
		
		settings=new PinPreferences(getApplicationContext());
		
		previewButton=(Button)findViewById(R.id.setColor);
		// The font color is kept as a decimal integer string, the same form onSetColorClicked
		// returns in the "color" extra.
		selectedColor=Integer.parseInt(settings.getFontColor());

		redSeekBar.setProgress(Color.red(selectedColor));
		greenSeekBar.setProgress(Color.green(selectedColor));
		blueSeekBar.setProgress(Color.blue(selectedColor));
		// The bars get their values before any listener is attached, so the first preview is drawn
		// here explicitly.
		updatePreview();

		redSeekBar.setOnSeekBarChangeListener(new RedSeekBarListener(this));		
		greenSeekBar.setOnSeekBarChangeListener(new GreenSeekBarListener(this));		
		blueSeekBar.setOnSeekBarChangeListener(new BlueSeekBarListener(this));
	    
	}
	
	public void onSetColorClicked(View view)
	{
		Intent data=new Intent();
		
		data.putExtra("color",Integer.toString(selectedColor));
		setResult(RESULT_OK, data );
		finish();	
	}
}
