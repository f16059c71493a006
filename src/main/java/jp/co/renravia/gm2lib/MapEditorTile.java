/*
 * Declares an empty abstract type with no members or behavior.
 */
package jp.co.renravia.gm2lib;

public abstract class MapEditorTile {
}
