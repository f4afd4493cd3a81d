package com.pelsarel.app.benefits.view

/** A prize the user won (extra valueCoupon, its coupon's JSON), shown as BenefitsDetailVCKT shows it. */
class PrizeDetailVCKT : BenefitsDetailVCKT()
