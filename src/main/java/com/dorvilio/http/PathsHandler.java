/*
 * Turns a path-finding reply into a TxPaths list of payment options. Each entry of
 * result.alternatives becomes a TxItem holding a currency name, a scaled amount and the raw
 * alternative JSON. When the requested currency is VRP or VBC and the reply's top-level flag of
 * that name is true, a direct item is appended using the request's own amount and currency. A
 * non-success status maps data.error_code through accountErrorMessage. Parse errors give the
 * R.string.wzcw message, and transport errors the R.string.wlztbh message.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.TxItem;
import com.dorvilio.model.TxPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PathsHandler implements ResponseListener {

    final ServerApi api;
    /**
     * currency and amount are the values sent with the request. They are reused unchanged for the
     * direct item.
     */
    private final String currency;
    private final String amount;
    private final BaseHttpCallback callback;

    PathsHandler(ServerApi api, String currency, String amount, BaseHttpCallback callback) {
        this.api = api;
        this.currency = currency;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject pathResponse = new JSONObject(result);
            String status = pathResponse.getString("status");
            if ("success".equals(status)) {
                JSONObject data = pathResponse.getJSONObject("result");
                JSONArray alternatives = data.getJSONArray("alternatives");
                List<TxItem> items = new ArrayList<TxItem>();
                for (int i = 0; i < alternatives.length(); i++) {
                    TxItem item = new TxItem();
                    JSONObject alternative = alternatives.getJSONObject(i);
                    // source_amount is either an object with currency and value or a bare number
                    // string. Reading it as a string gives its JSON text, and looking for
                    // "currency" in that text tells the two forms apart.
                    if (alternative.getString("source_amount").contains("currency")) {
                        JSONObject source = alternative.getJSONObject("source_amount");
                        String name = source.getString("currency");
                        double num = Double.parseDouble(source.getString("value"));
                        // VBC、VRP 的数额按 1/1000000 换算
                        if ("vbc".equalsIgnoreCase(name) || "vrp".equalsIgnoreCase(name)) {
                            // Example: currency "VBC" with value "2500000" gives 2.5, stored as
                            // "2.5". Other currencies keep their value as is.
                            num /= 1000000;
                        }
                        item.setAmount(num + "");
                        item.setName(name);
                        item.setJson(alternative);
                    } else {
                        // A bare string is taken as VRP in millionths, so "1000000" becomes the
                        // amount "1.0".
                        double num = Double.parseDouble(alternative.getString("source_amount")) / 1000000;
                        item.setAmount(num + "");
                        item.setName("VRP");
                        item.setJson(alternative);
                    }
                    items.add(item);
                }
                boolean vrp = false;
                boolean vbc = false;
                // At most one of the two flags can be set, since currency cannot match both names.
                // A missing or false flag leaves it unset.
                if (!"vrp".equalsIgnoreCase(currency)) {
                } else if (pathResponse.has("vrp") && pathResponse.getBoolean("vrp")) {
                    vrp = true;
                }

                if (!"vbc".equalsIgnoreCase(currency)) {
                } else if (pathResponse.has("vbc") && pathResponse.getBoolean("vbc")) {
                    vbc = true;
                }

                if (vrp) {
                    TxItem item = new TxItem();
                    item.setAmount(amount);
                    item.setName(currency);
                    items.add(item);
                }
                if (vbc) {
                    TxItem item = new TxItem();
                    item.setAmount(amount);
                    item.setName(currency);
                    items.add(item);
                }
                TxPaths txPaths = new TxPaths(items);
                callback.onSuccess(txPaths);
            } else {
                JSONObject data = pathResponse.getJSONObject("data");
                String errCode = data.getString("error_code");
                String message = api.accountErrorMessage(errCode);
                callback.onError(message);
            }
        } catch (Exception e) {
            String message = APP.getInstance().getString(R.string.wzcw);
            callback.onError(message);
        }
    }

    @Override
    public void onError(String error) {
        String message = APP.getInstance().getString(R.string.wlztbh);
        callback.onError(message);
    }

}
