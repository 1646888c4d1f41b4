package org.egret.egretframeworknative.engine;

/**
 * Stand-in for the Egret runtime's external interface: the calls that the game makes to the app.
 */
public interface IGameExternalInterface {
    interface IGameExternalInterfaceCallBack {
        void callBack(String s);
    }

    void run();

    void addCallBack(String name, IGameExternalInterfaceCallBack callBack);

    /** The game's side: runs the callback added under name, else the runtime interface set's. */
    void call(String name, String value);
}
