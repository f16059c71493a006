/*
 * Groups boolean flag arrays for stage objects such as goals, kick, shop, ladder, map and item
 * objects; the arrays are only declared, so they stay null until code assigns them.
 */
package rennoria.blue_sky.co.jp;

/* オブジェクト関係 */
public class ObjectValues {
    boolean[] goalValues;
    boolean[] kickValues;
    boolean[] shopValues;
    boolean[] vomitsValues;
    boolean[] inhslesValues;
    boolean[] worpValues;
    boolean[] dummyValues;
    private boolean[] itemValues;// アイテム生成フラグ変数 ,itemDispGroup, itemMoveGroup
    private boolean[] transparencyWandWalkMoveValues;// アイテムの透視の杖でキャラが灰色の場合に使う（空中を移動マップに青色で描いて場合のみon,それ以外off）
    private boolean[] ladderValues;// 梯子グループの状態を管理するための変数
    private boolean[] mapValues;// mapObjectの状態を管理するための変数
    private boolean[] rideBreakValue;// 吹き抜け梯子崩れのオブジェクトが崩れたかを管理
    private boolean[] ladderTopValue;
}
