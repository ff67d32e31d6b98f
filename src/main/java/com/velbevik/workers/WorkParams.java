package com.velbevik.workers;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.UUID;

import app.tasks.WorkData;

/**
 * The parameters of one run of a worker, as the workers read them: the served WorkerParameters,
 * and its input data as WorkData.
 */
public final class WorkParams {
    public final WorkerParameters parameters;
    public final WorkData data;
    public final WorkData inputData;
    public final WorkData mInputData;

    public WorkParams(WorkerParameters parameters) {
        this.parameters = parameters;
        this.data = WorkData.from(parameters.getInputData());
        this.inputData = data;
        this.mInputData = data;
    }

    public Data getInputData() {
        return parameters.getInputData();
    }

    public UUID getId() {
        return parameters.getId();
    }
}
