// Stand-in for the Baidu map SDK: the position shown by the my-location layer.
package com.baidu.mapapi.map;

public class MyLocationData {

    /**
     * Private here, while Baidu's MyLocationData exposes these as public fields and also carries
     * speed and satellite count.
     */
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final float direction;

    private MyLocationData(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
    }

    public static class Builder {

        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
