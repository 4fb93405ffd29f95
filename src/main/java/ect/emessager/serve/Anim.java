/*
 * Maps twenty-one names, declared in ASCII-sorted order, to int constants whose values rise by one
 * per field from 2130968576 to 2130968596. Each field is a static final int with a literal
 * initializer, so it is a compile-time constant. Other classes copy the number when they are
 * compiled and need recompiling whenever a value here changes.
 */
package ect.emessager.serve;

public final class Anim
{
	public static final int fade = 2130968576;
	public static final int hold = 2130968577;
	public static final int menuhide = 2130968578;
	public static final int menushow = 2130968579;
	public static final int my_alpha_action = 2130968580;
	public static final int my_scale_action_return = 2130968581;
	public static final int my_scale_action_sendmail = 2130968582;
	public static final int my_scale_action_set = 2130968583;
	public static final int my_scale_action_set_return = 2130968584;
	public static final int private_zoom_out = 2130968585;
	public static final int scalesize = 2130968586;
	public static final int settingshide = 2130968587;
	public static final int slide_left_in = 2130968588;
	public static final int slide_left_out = 2130968589;
	public static final int slide_right_in = 2130968590;
	public static final int slide_right_out = 2130968591;
	/**
	 * zoom_out (2130968592), zoomout (2130968595) and private_zoom_out (2130968585) are three
	 * separate constants, so the underscore and prefix decide which number a caller gets.
	 */
	public static final int zoom_out = 2130968592;
	public static final int zoomin = 2130968593;
	public static final int zoomin_serve = 2130968594;
	public static final int zoomout = 2130968595;
	public static final int zoomout_serve = 2130968596;
}
