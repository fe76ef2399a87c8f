/*
 * Gson fills the nested classes by matching field names to the reply's snake_case keys, which is
 * why address_components and long_name keep those spellings. results and any inner list stay null
 * when the reply lacks them.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * Geocoding reply: results, each with address_components (long_name, types).
 */
public class TGoogleAddressResult {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {
            private String long_name;
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
