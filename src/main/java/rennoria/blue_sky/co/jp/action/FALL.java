package rennoria.blue_sky.co.jp.action;

/**
 * Falling: the same as JUMPOFF2_FALLING under its own number.
 */
public class FALL extends JUMPOFF2_FALLING {
}
