/*
 * Holds one product item identifier string as a shared constant.
 */
package rennoria.blue_sky.co.jp;

public class ProductItemIdConst {
	public static final String ADV_1_001 = "adv_1_001";

}
