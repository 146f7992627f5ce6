/*
 * Callback through which an error code is delivered as an int.
 */
package jp.co.garveto.itshien.listener;

import java.util.EventListener;

public interface V5VcubePortaleErrorListener extends EventListener {
    public void resiveErrorCode(int theErrorCode);
}
