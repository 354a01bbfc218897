/*
 * Supplies a Handler so score submission can post results back without depending on a concrete
 * activity; GameActivity implements it.
 */
package com.solbelor.gamebox;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler();
}
