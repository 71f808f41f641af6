/*
 * Callback from DialogMenuUtil's dialog when one of its entries is tapped.
 */
package cn.pelvovio.worker.ui.listener;

/**
 * 菜单点击，menuId 为该项序号
 */
public interface OnMenuListListener {
    void onMenuListClick(String menuId);
}
