package com.common.tang.utils;

import java.math.BigDecimal;
import java.util.Random;

public class MathUtil {

    public static int random(int min,int max) {
        Random random = new Random();
        // Needs min <= max. Example: min 5, max 10 gives nextInt(6) of 0..5, then +5 gives 5..10,
        // each value equally likely.
        return random.nextInt(max-min+1) + min;
    }

    // Formats a count with a W (ten thousand) or K (thousand) suffix
    public static String transFrom(int value){
        String result = "";
        // ROUND_UP rounds away from zero. 12345 gives "1.3W", exactly 10000 gives "10.0K", and
        // 1000 stays "1000". Negatives always take the last branch.
        if(value>10000){
            result = new BigDecimal(value/10000.0).setScale(1, BigDecimal.ROUND_UP)+"W";
        } else if(value > 1000){
            result = new BigDecimal(value/1000.0).setScale(1, BigDecimal.ROUND_UP)+"K";
        } else{
            result = value+"";
        }
        return result;
    }
}
