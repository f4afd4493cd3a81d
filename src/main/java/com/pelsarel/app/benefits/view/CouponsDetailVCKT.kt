package com.pelsarel.app.benefits.view

/** One of the user's coupons (extra valueCoupon, its JSON), shown as BenefitsDetailVCKT shows it. */
class CouponsDetailVCKT : BenefitsDetailVCKT()
