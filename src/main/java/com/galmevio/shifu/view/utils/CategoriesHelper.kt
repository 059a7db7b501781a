/*
 * Maps a menu category name to the drawable resource used for its checkbox icon. The name must
 * match a key exactly, and any other name falls back to a default icon. Several names share one
 * drawable, such as "Акции" and "Акції", which both give c_checkbox_stocks. One key picks its icon
 * from a global flag instead of a fixed resource.
 */
package com.galmevio.shifu.view.utils

import com.galmevio.shifu.R
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Holds no state, so a new instance gives the same result as any other for the same name.
 */
class CategoriesHelper {
    /**
     * Returns a resource id, never null: null, an empty string or an unknown name all give
     * c_checkbox_default.
     */
    fun getCategoryDrawable(pictureName: String?): Int {
        // A null name skips the lookup and goes straight to the default.
        if (pictureName != null) {
            // Keys are compared with String equality, so case, spacing and spelling must match
            // exactly. For example, "Роллы" matches but "роллы" or "Роллы " falls through to the
            // default, and "wok" matches only in lower case. The first matching branch returns, so
            // the order of the keys does not matter while each key appears once. "Закуски" reads
            // Constants.instance.isMonoIcons on every call: false gives c_checkbox_sandwich and
            // true gives c_checkbox_snacks. Keys such as "1000" and "Шаурма1" are matched
            // literally like any other. The Russian and Ukrainian forms of a name are separate
            // branches and sometimes give different drawables. "Салати" gives c_checkbox_salads
            // while "Салаты" gives c_checbox_salats, and "Десерти" and "Десерты" also differ.
            when (pictureName) {
                "Рис та локшина" -> return R.drawable.c_checkbox_rice_and_noodles
                "Мини-роллы и суши" -> return R.drawable.c_checkbox_unagi_and_huncans
                "Доставка" -> return R.drawable.c_checkbox_delivery
                "Кесадилья" -> return R.drawable.c_checkbox_kesadilya
                "Сертификат" -> return R.drawable.c_checkbox_certificates
                "Суши сеты" -> return R.drawable.c_checkbox_sets
                "Сертификаты" -> return R.drawable.c_checkbox_certificates
                "Бургеры" -> return R.drawable.c_checkbox_burgers
                "Роллы половинки" -> return R.drawable.c_checkbox_baked_roles
                "Cupcake" -> return R.drawable.c_checbox_cupcake
                "Мясные блюда" -> return R.drawable.c_checbox_meat_dishes
                "Хинкали" -> return R.drawable.c_checbox_hinkali
                "Закуски" -> return if (!Constants.instance.isMonoIcons) R.drawable.c_checkbox_sandwich
                        else R.drawable.c_checkbox_snacks
                "Dessert" -> return R.drawable.c_checbox_dessert
                "Мега роллы" -> return R.drawable.c_checkbox_mega_rolls
                "Темпура роли" -> return R.drawable.c_checkbox_baked_roles
                "Магадаские креветки" -> return R.drawable.c_checkbox_shrimp_magadas
                "Гарниры" -> return R.drawable.c_checkbox_rice
                "Десерты СМ" -> return R.drawable.c_checkbox_desserts_sushi_master
                "Игрушки" -> return R.drawable.c_checbox_toys
                "Гунканы и Нигири" -> return R.drawable.c_checkbox_unagi_and_huncans
                "Напитки" -> return R.drawable.c_checkbox_drinks
                "Основные блюда" -> return R.drawable.c_checkbox_noodles
                "Pie" -> return R.drawable.c_checbox_pie
                "wok" -> return R.drawable.c_checkbox_wok
                "Рис" -> return R.drawable.c_checkbox_rice
                "Сыр" -> return R.drawable.c_checkbox_cheese
                "Чай" -> return R.drawable.c_checkbox_coffie_tea
                "1000" -> return R.drawable.c_checbox_pie
                "Beze" -> return R.drawable.c_checbox_beze
                "Cake" -> return R.drawable.c_checbox_cookie
                "Muss" -> return R.drawable.c_checbox_muss
                "Tart" -> return R.drawable.c_checbox_tart
                "Комбонабор" -> return R.drawable.c_checkbox_combo
                "Інше" -> return R.drawable.c_checkbox_others
                "Вино" -> return R.drawable.c_checkbox_wine
                "Краб" -> return R.drawable.c_checbox_krab
                "Пиво" -> return R.drawable.c_checkbox_beer
                "Поке" -> return R.drawable.c_checbox_poke
                "Раки" -> return R.drawable.c_checbox_raki
                "Роли" -> return R.drawable.c_checkbox_roles
                "Сеты" -> return R.drawable.c_checkbox_sets
                "Супи" -> return R.drawable.c_checkbox_soap_sushi_master
                "Супы" -> return R.drawable.c_checkbox_soups
                "Суши" -> return R.drawable.c_checkbox_unagi_and_huncans
                "Суші" -> return R.drawable.c_checkbox_sushi
                "Ekler" -> return R.drawable.c_checbox_ekler
                "Sweet" -> return R.drawable.c_checbox_sweet
                "Дополнительно" -> return R.drawable.c_checkbox_additionally
                "Бизнес ланч" -> return R.drawable.c_checkbox_business_lunch
                "Новинки" -> return R.drawable.c_checkbox_novynky
                "Футомаки" -> return R.drawable.c_checkbox_futomaki
                "Сладости" -> return R.drawable.c_checbox_sweets
                "Рис и лапша" -> return R.drawable.c_checkbox_rice_and_noodles
                "Десерти" -> return R.drawable.c_checkbox_desserts_sushi_master
                "Десерты" -> return R.drawable.c_checkbox_desserts
                "Горячие блюда" -> return R.drawable.c_checkbox_hot_dishes
                "Горячие роллы" -> return R.drawable.c_checkbox_hot_rolls
                "Букеты" -> return R.drawable.c_checbox_bouquets
                "Рыбные блюда" -> return R.drawable.c_checkbox_tynu
                "Другое" -> return R.drawable.c_checkbox_additionally
                "Цветы по штучно от 20 штук" -> return R.drawable.c_checbox_flowers_by_pieces
                "Акции" -> return R.drawable.c_checkbox_stocks
                "Акції" -> return R.drawable.c_checkbox_stocks
                "Вафля" -> return R.drawable.c_checkbox_waffle
                "Водка" -> return R.drawable.c_checkbox_vodka
                "Лапша" -> return R.drawable.c_checkbox_noodles
                "Мидии" -> return R.drawable.c_checkbox_mussels
                "Паста" -> return R.drawable.c_checkbox_pasta
                "Пицца" -> return R.drawable.c_checkbox_pizza
                "Роллы" -> return R.drawable.c_checkbox_rolls
                "Соусы" -> return R.drawable.c_checkbox_souces
                "Хумус" -> return R.drawable.c_checkbox_humus
                "Чикен" -> return R.drawable.c_checkbox_chiken
                "Коньяк" -> return R.drawable.c_checkbox_brandy
                "стейк" -> return R.drawable.c_checbox_steak
                "Шаурма1" -> return R.drawable.c_checbox_shawarma
                "Набори" -> return R.drawable.c_checkbox_kits
                "Наборы" -> return R.drawable.c_checkbox_kits
                "Milkshake" -> return R.drawable.c_checkbox_coctails
                "Шляпные Коробки" -> return R.drawable.c_checbox_hatboxes
                "Макі роли" -> return R.drawable.c_checkbox_poppies
                "Салати" -> return R.drawable.c_checkbox_salads
                "Салаты" -> return R.drawable.c_checbox_salats
                "Снеки к пиву" -> return R.drawable.c_checbox_beer_snacks
                "Картофельфри" -> return R.drawable.c_checkbox_fri
                "Креветка" -> return R.drawable.c_checkbox_shrimp_good_food
                "Запеченные роллы" -> return R.drawable.c_checkbox_baked_sushi_master
                "Шаурма" -> return R.drawable.c_checbox_shawarma
                "Соки Напитки" -> return R.drawable.c_checkbox_drinks
                "Открытки" -> return R.drawable.c_checbox_postcards
                "Запечені роли" -> return R.drawable.c_checkbox_baked_sushi_master
                "Подарок" -> return R.drawable.c_checkbox_gift
                "скидки" -> return R.drawable.c_checkbox_promotions
            }
        }
        // Reached both by a null name and by any name the when block did not match.
        return R.drawable.c_checkbox_default
    }
}
