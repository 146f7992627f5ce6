/*
 * Keeps app-wide static flags that record which item-picker and alert dialogs are showing, plus
 * the item-picker list position, so any class can read or write them directly without an instance.
 */
package jp.co.garveto.itshien.model.uidata;

//ItemPicker
public class DialogFlag {
	//ItemPickerを起動しているか
	public static boolean ItemPickerUPDialogFlag = false;
	public static boolean ItemPickerDownDialogFlag = false;
	
	//Itemlistの位置
	public static int ItemPickerUPDialogPosition;
	
	//AlertDialog
	public static boolean InfomationServerSettingDialogDisplayFlag = false;
	public static boolean InfomationLicenseDialogDisplayFlag = false;
	public static boolean InfomationVersionDialogDisplayFlag = false;
	public static boolean ImageQualityDialogFlag = false;
}
