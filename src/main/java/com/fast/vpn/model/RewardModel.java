package com.fast.vpn.model;

/**
 * The reward an ad has granted. It carries no data: only its presence counts.
 */
public class RewardModel {
}
