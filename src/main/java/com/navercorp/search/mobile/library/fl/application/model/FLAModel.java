/*
 * Builds a computation graph from a model JSON, blends received parameter values into it, and
 * drives inference and training through a session. The constructor instantiates layers by class
 * name and wires their connections. It also collects the layers named as X inputs, Y inputs,
 * outputs, costs and optimizers, together with the expected input shapes. A missing part is
 * recorded in error rather than thrown, and blending is attempted only when nothing is missing.
 * Callers feed inputs with setInputX and setInputY, run outputs with fetchOutputs or optimizers
 * with fetchCosts, and finally call release; after that, the methods that check the session return
 * early or give empty results.
 */
package com.navercorp.search.mobile.library.fl.application.model;

import checks.FLACheckUtils;

import com.navercorp.search.mobile.library.fl.ninterface.core.FLIConstant;
import com.navercorp.search.mobile.library.fl.ninterface.core.FLILayer;
import com.navercorp.search.mobile.library.fl.ninterface.core.FLIPlaceholder;
import com.navercorp.search.mobile.library.fl.ninterface.core.FLISession;
import com.navercorp.search.mobile.library.fl.ninterface.core.FLIVariable;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLIReLU;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLIReLULeaky;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLISigmoid;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLISigmoidHard;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLISoftmax;
import com.navercorp.search.mobile.library.fl.ninterface.operations.activations.FLITanh;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIAdd;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIArgMax;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIDivide;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIEqualTo;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIExp;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIGreaterThan;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIGreaterThanOrEqualTo;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLILessThan;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLILessThanOrEqualTo;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLILog;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIMatMul;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIMultiply;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIOneHot;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIReduceMean;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLIReduceSum;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLISquare;
import com.navercorp.search.mobile.library.fl.ninterface.operations.backend.FLISubtract;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIAveragePool2D;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIBasicLSTMCell;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIBasicRNNCell;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIConv2D;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIDynamicRNN;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIEmbedding;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIIndexing;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIMaxPool2D;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIMultiRNNCell;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLIReshape;
import com.navercorp.search.mobile.library.fl.ninterface.operations.layers.FLISqueeze;
import com.navercorp.search.mobile.library.fl.ninterface.operations.losses.FLIMeanSquaredError;
import com.navercorp.search.mobile.library.fl.ninterface.operations.losses.FLISequenceLoss;
import com.navercorp.search.mobile.library.fl.ninterface.operations.losses.FLISigmoidCrossEntropy;
import com.navercorp.search.mobile.library.fl.ninterface.operations.losses.FLISoftmaxCrossEntropy;
import com.navercorp.search.mobile.library.fl.ninterface.operations.losses.FLISparseSoftmaxCrossEntropy;
import com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers.FLIAdamOptimizer;
import com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers.FLIGDOptimizer;
import com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers.FLIGradientDescentOptimizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FLAModel {

    /**
     * Maps the "class" string of each layer entry to the type that loadModel instantiates through
     * its public no-argument constructor by reflection, so every type listed here needs such a
     * constructor.
     */
    private static final Map<String, Class> layerClasses = new HashMap<String, Class>() {
        {
            put("Variable", FLIVariable.class);
            put("Constant", FLIConstant.class);
            put("Placeholder", FLIPlaceholder.class);
            put("Add", FLIAdd.class);
            put("Subtract", FLISubtract.class);
            put("Multiply", FLIMultiply.class);
            put("Divide", FLIDivide.class);
            put("MatMul", FLIMatMul.class);
            put("EqualTo", FLIEqualTo.class);
            put("GreaterThan", FLIGreaterThan.class);
            put("GreaterThanOrEqualTo", FLIGreaterThanOrEqualTo.class);
            put("LessThan", FLILessThan.class);
            put("LessThanOrEqualTo", FLILessThanOrEqualTo.class);
            put("Square", FLISquare.class);
            put("Log", FLILog.class);
            put("Exp", FLIExp.class);
            put("ReduceSum", FLIReduceSum.class);
            put("ReduceMean", FLIReduceMean.class);
            put("OneHot", FLIOneHot.class);
            put("ArgMax", FLIArgMax.class);
            put("Sigmoid", FLISigmoid.class);
            put("SigmoidHard", FLISigmoidHard.class);
            put("Softmax", FLISoftmax.class);
            put("ReLU", FLIReLU.class);
            put("ReLULeaky", FLIReLULeaky.class);
            put("Tanh", FLITanh.class);
            put("Squeeze", FLISqueeze.class);
            put("Reshape", FLIReshape.class);
            put("Indexing", FLIIndexing.class);
            put("Conv2D", FLIConv2D.class);
            put("MaxPool2D", FLIMaxPool2D.class);
            put("AveragePool2D", FLIAveragePool2D.class);
            put("Embedding", FLIEmbedding.class);
            put("DynamicRNN", FLIDynamicRNN.class);
            put("BasicRNNCell", FLIBasicRNNCell.class);
            put("BasicLSTMCell", FLIBasicLSTMCell.class);
            put("MultiRNNCell", FLIMultiRNNCell.class);
            put("MeanSquaredError", FLIMeanSquaredError.class);
            put("SigmoidCrossEntropy", FLISigmoidCrossEntropy.class);
            put("SoftmaxCrossEntropy", FLISoftmaxCrossEntropy.class);
            put("SparseSoftmaxCrossEntropy", FLISparseSoftmaxCrossEntropy.class);
            put("SequenceLoss", FLISequenceLoss.class);
            put("GradientDescentOptimizer", FLIGradientDescentOptimizer.class);
            put("GDOptimizer", FLIGDOptimizer.class);
            put("AdamOptimizer", FLIAdamOptimizer.class);
        }
    };

    private String name = null;
    private String version = null;

    /**
     * Created in loadModel and set back to null by release. The public methods use the null check
     * on it to tell whether the model is usable.
     */
    private FLISession session = null;

    /**
     * Holds every parsed layer keyed by its identifier. The role lists below reference the same
     * instances, so a value set through a role list is also seen through this map.
     */
    private HashMap<String, FLILayer> layers = null;
    private ArrayList<FLILayer> inputsX = null;
    private ArrayList<FLILayer> inputsY = null;
    private ArrayList<FLILayer> outputs = null;
    private ArrayList<FLILayer> costs = null;
    private ArrayList<FLILayer> optimizers = null;
    /**
     * Holds one shape per input, parsed from inputs_x_shapes and inputs_y_shapes. Entries that are
     * absent or empty in the JSON are skipped, so position i here need not line up with position i
     * in inputsX or inputsY.
     */
    private ArrayList<ArrayList<Integer>> inputsXShapes = null;
    private ArrayList<ArrayList<Integer>> inputsYShapes = null;

    /**
     * Holds the last validation or blending failure from construction, or null on success. The
     * constructor itself throws only for a blank name, version or model text, so callers must
     * check getError.
     */
    private Exception error = null;

    /**
     * Name, version and model text must be non-blank or the constructor throws immediately.
     * parametersJSON may be blank, in which case blending does nothing.
     */
    public FLAModel(String name, String version, String modelJSON, String parametersJSON, double blendingFactor) {
        if (FLACheckUtils.hasText(name) == false || FLACheckUtils.hasText(version) == false || FLACheckUtils.hasText(modelJSON) == false) {
            throw new RuntimeException("FLACheckUtils.hasText(name) == false || FLACheckUtils.hasText(version) == false || FLACheckUtils.hasText(masterData) == false");
        }

        this.name = name;
        this.version = version;

        this.layers = new HashMap<>();
        this.inputsX = new ArrayList<>();
        this.inputsY = new ArrayList<>();
        this.outputs = new ArrayList<>();
        this.costs = new ArrayList<>();
        this.optimizers = new ArrayList<>();
        this.inputsXShapes = new ArrayList<>();
        this.inputsYShapes = new ArrayList<>();
        this.error = null;
        // Parse failures are only printed here. The emptiness checks that follow turn an
        // incomplete graph into a recorded error.
        try {
            loadModel(modelJSON);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Each check overwrites error, so when several parts are missing the message names the
        // last failing one in this order. For example, a model lacking both costs and optimizers
        // reports optimizers.
        if (this.session == null) {
            this.error = new RuntimeException("this.session == null");
        }
        if (this.layers.size() == 0) {
            this.error = new RuntimeException("this.layers.size() == 0");
        }
        if (this.inputsX.size() == 0) {
            this.error = new RuntimeException("this.inputsX.size() == 0");
        }
        if (this.inputsY.size() == 0) {
            this.error = new RuntimeException("this.inputsY.size() == 0");
        }
        if (this.outputs.size() == 0) {
            this.error = new RuntimeException("this.outputs.size() == 0");
        }
        if (this.costs.size() == 0) {
            this.error = new RuntimeException("this.costs.size() == 0");
        }
        if (this.optimizers.size() == 0) {
            this.error = new RuntimeException("this.optimizers.size() == 0");
        }
        if (this.inputsXShapes.size() == 0) {
            this.error = new RuntimeException("this.inputsXShapes.size() == 0");
        }
        if (this.inputsYShapes.size() == 0) {
            this.error = new RuntimeException("this.inputsYShapes.size() == 0");
        }

        // Blending writes into the layers loaded above, so it runs only when the graph passed
        // every check. Any failure here is kept as the cause of error.
        if (error == null) {
            try {
                blendParameters(parametersJSON, blendingFactor);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                this.error = new RuntimeException(throwable);
            }
        }
    }

    /**
     * The first pass instantiates layers, the second wires connections between them, and the
     * remaining passes resolve the role lists and shapes by identifier. Connections are a separate
     * loop because every layer they refer to must already exist.
     */
    private void loadModel(String modelJSON) throws Exception {
        if (FLACheckUtils.hasText(modelJSON) == false) {
            return;
        }

        // The session exists before parsing starts, so a model that fails partway still leaves a
        // non-null session. The constructor's count checks are what flag such a failure.
        this.session = FLISession.create();

        JSONObject json = new JSONObject(modelJSON);
        // optJSONArray returns null for a missing key, so a model without "layers" fails at
        // length() here. The constructor catches that failure.
        JSONArray layers = json.optJSONArray("layers");
        for (int i = 0; i < layers.length(); ++i) {
            JSONObject layerInfo = layers.optJSONObject(i);

            String identifier = layerInfo.optString("identifier");
            String clsName = layerInfo.optString("class");
            // Entries without an identifier or class are dropped rather than failing the whole
            // model.
            if (FLACheckUtils.hasText(identifier) == false || FLACheckUtils.hasText(clsName) == false) {
                continue;
            }

            FLILayer layerObj = (FLILayer) layerClasses.get(clsName).getConstructor().newInstance();
            if (layerObj == null) {
                continue;
            }

            // Shapes and values are optional for each layer and are set only when present and
            // non-empty. optInt yields 0 and optDouble yields NaN for entries that are not
            // numbers.
            JSONArray shapes = layerInfo.optJSONArray("shapes");
            if (shapes != null && shapes.length() > 0) {
                ArrayList<Integer> variableShapes = new ArrayList<>();
                for (int j = 0; j < shapes.length(); ++j) {
                    variableShapes.add(shapes.optInt(j));
                }
                layerObj.setShapes(variableShapes);
            }

            JSONArray values = layerInfo.optJSONArray("values");
            if (values != null && values.length() > 0) {
                ArrayList<Double> variableValues = new ArrayList<>();
                for (int k = 0; k < values.length(); ++k) {
                    variableValues.add(values.optDouble(k));
                }
                layerObj.setValues(variableValues);
            }

            // A repeated identifier replaces the earlier layer in the map.
            this.layers.put(identifier, layerObj);
        }

        JSONArray connections = json.optJSONArray("connections");
        // Each connection names a target layer and the identifiers of the layers it connects to.
        // Blank or unknown identifiers are skipped, and connect is called only when at least one
        // resolves, keeping the listed order. For example, ["a","zz","b"] with no layer zz
        // connects [a, b].
        for (int i = 0; i < connections.length(); ++i) {
            JSONObject connectionInfo = connections.optJSONObject(i);
            if (connectionInfo == null || connectionInfo.length() == 0) {
                continue;
            }

            String identifier = connectionInfo.optString("identifier");
            if (FLACheckUtils.hasText(identifier)) {
                FLILayer layerObj = this.layers.get(identifier);
                if (layerObj == null) {
                    continue;
                }

                JSONArray ids = connectionInfo.optJSONArray("layers");
                if (ids == null || ids.length() == 0) {
                    continue;
                }

                ArrayList<FLILayer> connectLayers = new ArrayList<>();
                for (int j = 0; j < ids.length(); ++j) {
                    String id = ids.optString(j);
                    if (FLACheckUtils.hasText(id)) {
                        FLILayer connectLayer = this.layers.get(id);
                        if (connectLayer != null) {
                            connectLayers.add(connectLayer);
                        }
                    }
                }

                if (connectLayers.size() > 0) {
                    layerObj.connect(connectLayers);
                }
            }
        }

        // Each role list keeps the JSON order. Identifiers with no matching layer are skipped, so
        // a list of only unknown ids leaves the role empty, and the constructor records that as an
        // error.
        JSONArray inputsX = json.optJSONArray("inputs_x");
        if (inputsX != null && inputsX.length() > 0) {
            for (int i = 0; i < inputsX.length(); ++i) {
                String id = inputsX.optString(i);
                FLILayer layerObj = this.layers.get(id);
                if (layerObj != null) {
                    this.inputsX.add(layerObj);
                }
            }
        }

        JSONArray inputsY = json.optJSONArray("inputs_y");
        if (inputsY != null && inputsY.length() > 0) {
            for (int i = 0; i < inputsY.length(); ++i) {
                String id = inputsY.optString(i);
                FLILayer layerObj = this.layers.get(id);
                if (layerObj != null) {
                    this.inputsY.add(layerObj);
                }
            }
        }

        JSONArray outputs = json.optJSONArray("outputs");
        if (outputs != null && outputs.length() > 0) {
            for (int i = 0; i < outputs.length(); ++i) {
                String id = outputs.optString(i);
                FLILayer layerObj = this.layers.get(id);
                if (layerObj != null) {
                    this.outputs.add(layerObj);
                }
            }
        }

        JSONArray costs = json.optJSONArray("costs");
        if (costs != null && costs.length() > 0) {
            for (int i = 0; i < costs.length(); ++i) {
                String id = costs.optString(i);
                FLILayer layerObj = this.layers.get(id);
                if (layerObj != null) {
                    this.costs.add(layerObj);
                }
            }
        }

        JSONArray optimizers = json.optJSONArray("optimizers");
        if (optimizers != null && optimizers.length() > 0) {
            for (int i = 0; i < optimizers.length(); ++i) {
                String id = optimizers.optString(i);
                FLILayer layerObj = this.layers.get(id);
                if (layerObj != null) {
                    this.optimizers.add(layerObj);
                }
            }
        }

        // Each shape must itself be a non-empty array; any other entry is skipped.
        JSONArray inputsXShapes = json.optJSONArray("inputs_x_shapes");
        if (inputsXShapes != null && inputsXShapes.length() > 0) {
            for (int i = 0; i < inputsXShapes.length(); ++i) {
                JSONArray iterator = inputsXShapes.optJSONArray(i);
                if (iterator == null || iterator.length() <= 0) {
                    continue;
                }

                ArrayList<Integer> inputShape = new ArrayList<>();
                for (int j = 0; j < iterator.length(); ++j) {
                    inputShape.add(iterator.optInt(j));
                }

                this.inputsXShapes.add(inputShape);
            }
        }
        JSONArray inputsYShapes = json.optJSONArray("inputs_y_shapes");
        if (inputsYShapes != null && inputsYShapes.length() > 0) {
            for (int i = 0; i < inputsYShapes.length(); ++i) {
                JSONArray iterator = inputsYShapes.optJSONArray(i);
                if (iterator == null || iterator.length() <= 0) {
                    continue;
                }

                ArrayList<Integer> inputShape = new ArrayList<>();
                for (int j = 0; j < iterator.length(); ++j) {
                    inputShape.add(iterator.optInt(j));
                }

                this.inputsYShapes.add(inputShape);
            }
        }
    }

    /**
     * Keys of the parameters JSON are layer identifiers mapped to flat value arrays. The "costs"
     * key, blank keys, unknown layers and empty arrays are skipped.
     */
    private void blendParameters(String parametersJSON, double blendingFactor) throws Exception {
        if (FLACheckUtils.hasText(parametersJSON) == false) {
            return;
        }

        JSONObject json = new JSONObject(parametersJSON);

        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (FLACheckUtils.hasText(key) == false) {
                continue;
            }

            if (key.equals("costs")) {
                continue;
            }

            FLILayer layer = this.layers.get(key);
            if (layer == null) {
                continue;
            }

            JSONArray values = json.optJSONArray(key);
            if (values == null || values.length() == 0) {
                continue;
            }

            // weighted mix of the current value and the received value
            for (int i = 0; i < layer.getValuesLength(); ++i) {
                // The layer's own value count sets how many positions are blended, and the
                // received array is read at the same index.
                double p1 = layer.getValue(i);
                double p2 = values.optDouble(i);
                // A factor of 0 keeps the current value and a factor of 1 takes the received one.
                // With factor 0.25, current 2.0 and received 6.0, the result is 0.75*2.0 +
                // 0.25*6.0 = 3.0.
                double blended = (1.0 - blendingFactor) * p1 + blendingFactor * p2;
                layer.setValue(i, blended);
            }
        }
    }

    /**
     * Delegates to the session's clear, and does nothing once the model has been released.
     */
    public void initialize() {
        if (this.session == null) {
            return;
        }

        this.session.clear();
    }

    /**
     * Clears only the X and Y input layers so a new batch can be fed; other layers keep their
     * values.
     */
    public void resetInputs() {
        if (this.session == null) {
            return;
        }

        for (FLILayer layer : this.inputsX) {
            layer.clear();
        }
        for (FLILayer layer : this.inputsY) {
            layer.clear();
        }
    }

    /**
     * Empties the role lists and the layer map, then destroys and drops the session. The shape
     * lists are kept, so the shape getters still return them afterwards. Because of the null
     * check, a second call does nothing.
     */
    public void release() {
        if (this.session == null) {
            return;
        }

        this.optimizers.clear();
        this.costs.clear();
        this.outputs.clear();
        this.inputsY.clear();
        this.inputsX.clear();
        this.layers.clear();
        this.session.destroy();
        this.session = null;
    }

    /**
     * Returns the session's frozen form of the cost layers, or an empty string after release.
     */
    public String getCostResult() {
        if (this.session == null) {
            return "";
        }

        return this.session.freezeVariables(costs);
    }

    public Exception getError() {
        return this.error;
    }

    /**
     * Returns 0 after release. Otherwise it returns the number of resolved X input layers, which
     * bounds the idx accepted by setInputX.
     */
    public int getInputXCount() {
        if (this.session == null) {
            return 0;
        }

        return this.inputsX.size();
    }
    /**
     * Returns a new outer list, so callers can add or remove entries without changing the model.
     * The inner shape lists are the same objects held here.
     */
    public ArrayList<ArrayList<Integer>> getInputXShapes() {
        ArrayList<ArrayList<Integer>> shapes = new ArrayList<>();
        shapes.addAll(this.inputsXShapes);
        return shapes;
    }

    public int getInputYCount() {
        if (this.session == null) {
            return 0;
        }

        return this.inputsY.size();
    }
    public ArrayList<ArrayList<Integer>> getInputYShapes() {
        ArrayList<ArrayList<Integer>> shapes = new ArrayList<>();
        shapes.addAll(this.inputsYShapes);
        return shapes;
    }

    /**
     * Runs the session on the output layers and flattens their values into one list, by output
     * order and then by index within each output. For example, outputs of lengths 2 and 3 give
     * five values, the first two from the first output. A null callback skips the run, and a
     * released model reports an empty list.
     */
    public void fetchOutputs(OutputsCallback callback) {
        if (callback == null) {
            return;
        }

        if (this.session == null) {
            callback.onResult(new ArrayList<>());
            return;
        }

        ArrayList<Double> outputValues = new ArrayList<>();
        this.session.run(this.outputs);
        for (FLILayer output : this.outputs) {
            for (int i = 0; i < output.getValuesLength(); ++i) {
                double value = output.getValue(i);
                outputValues.add(value);
            }
        }
        callback.onResult(outputValues);
    }

    /**
     * idx indexes inputsX in the order resolved from the model JSON. The layer's shape and values
     * are replaced only when both lists are non-empty, so an empty list leaves the previous input
     * in place.
     */
    public void setInputX(int idx, ArrayList<Integer> shapes, ArrayList<Double> values) {
        if (this.session == null) {
            return;
        }

        FLILayer inputLayer = this.inputsX.get(idx);
        if (inputLayer == null) {
            return;
        }

        if (shapes == null || shapes.size() == 0 || values == null || values.size() == 0) {
            return;
        }

        inputLayer.setShapes(shapes);
        inputLayer.setValues(values);
    }

    /**
     * Follows the same rules as setInputX, applied to the Y inputs.
     */
    public void setInputY(int idx, ArrayList<Integer> shapes, ArrayList<Double> values) {
        if (this.session == null) {
            return;
        }

        FLILayer inputLayer = this.inputsY.get(idx);
        if (inputLayer == null) {
            return;
        }

        if (shapes == null || shapes.size() == 0 || values == null || values.size() == 0) {
            return;
        }

        inputLayer.setShapes(shapes);
        inputLayer.setValues(values);
    }

    /**
     * Runs the optimizer layers rather than the cost layers, then reads the values now held by the
     * cost layers, flattened in the same order as fetchOutputs. A released model reports an empty
     * list.
     */
    public void fetchCosts(CostsCallback callback) {
        if (callback == null) {
            return;
        }

        if (this.session == null) {
            callback.onResult(new ArrayList<>());
            return;
        }

        ArrayList<Double> costValues = new ArrayList<>();
        this.session.run(this.optimizers);
        for (FLILayer cost : this.costs) {
            for (int i = 0; i < cost.getValuesLength(); ++i) {
                double value = cost.getValue(i);
                costValues.add(value);
            }
        }
        callback.onResult(costValues);
    }

    /**
     * Called synchronously from fetchOutputs on the caller's thread, with an empty list after
     * release.
     */
    public interface OutputsCallback {
        void onResult(ArrayList<Double> outputValues);
    }

    /**
     * Called synchronously from fetchCosts on the caller's thread with the flattened cost values,
     * or with an empty list after release.
     */
    public interface CostsCallback {
        void onResult(ArrayList<Double> outputValues);
    }
}
