/*
 * Single-method contract that every operation class here implements through execute.
 */
package kn.uni.cls.ops;

public interface Operation
{
    public void execute();
}
