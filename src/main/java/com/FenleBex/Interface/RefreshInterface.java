/*
 * Single-method callback that hands an implementer a profile image string through onRefresh.
 */
package com.FenleBex.Interface;

public interface RefreshInterface {
   void onRefresh(String profile_img);

}
