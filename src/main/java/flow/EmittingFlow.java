/*
 * Joins Flow and FlowCollector so one object can both emit and be collected.
 */
package flow;

public interface EmittingFlow extends Flow, FlowCollector {
}
