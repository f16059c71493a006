/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package rennoria.blue_sky.co.jp;

public class BgmModeSprite {
}
