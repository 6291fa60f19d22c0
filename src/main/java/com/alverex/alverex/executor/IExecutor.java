/*
 * Steps of a task that produces a T: a prepare hook, the work itself, and callbacks for success
 * with the result or failure with the exception.
 */
package com.alverex.alverex.executor;

public interface IExecutor<T> {

    void onPrepare();

    void execute();

    void onExecuteSuccess(T result);

    void onExecuteFail(Exception e);
}
