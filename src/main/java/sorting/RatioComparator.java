/*
 * Orders Poi objects by rating and vote count, with the ratio fixed at construction setting how
 * many votes offset one rating point. A null comes out LESS against any non-null Poi, and a Poi at
 * least as good on both counts comes out LESS. A rating lead of 2 or more decides alone; otherwise
 * the rating lead is weighed against the vote gap divided by the ratio.
 */
package sorting;

import java.util.Comparator;

import app.poi3.Poi;
import schedule.CompareResult;

public final class RatioComparator implements Comparator 
{
    /**
     * Votes that cancel one rating point; 0 makes the divided vote gap infinite, so the side with
     * more votes always wins.
     */
    public final int ratio;

    public RatioComparator
    (int ratio)
    {
        this.ratio = ratio;
    }

    @Override
    public final int compare
    (Object x, Object y)
    {
        Poi p1 = (Poi) x;
        Poi p2 = (Poi) y;

        if
        (
            p1 == null && 
            p2 == null  
        )
        {
            return CompareResult.EQUAL.id;    
        }

        if(p2 == null)
        {
            return CompareResult.GREATER.id;
        }

        if(p1 == null)
        {
            return CompareResult.LESS.id;
        }

        int numberOfVotesP1 = p1.numberOfVotes;
        double ratingP1 = p1.rating;
        int numberOfVotesP2 = p2.numberOfVotes;
        double ratingP2 = p2.rating;
        
        if
        (
            ratingP1 == ratingP2
            &&
            numberOfVotesP1 == numberOfVotesP2
        )
        {
            return CompareResult.EQUAL.id;   
        }

        // A p1 at least as high on both counts comes out LESS, and the mirror case for p2 below
        // comes out GREATER.
        if
        (
            ratingP1 >= ratingP2 
            && 
            numberOfVotesP1 >= numberOfVotesP2
        )
        {
            return CompareResult.LESS.id;
        }

        if
        (
            ratingP2 >= ratingP1 
            && 
            numberOfVotesP2 >= numberOfVotesP1
        )
        {
            return CompareResult.GREATER.id;
        }

        if
        (
            ratingP2 >= ratingP1 + 2
        )
        {
            return CompareResult.GREATER.id;
        }

        if
        (
            ratingP1 >= ratingP2 + 2
        )
        {
            return CompareResult.LESS.id;
        }

        // Weigh the rating lead against the vote deficit scaled down by the ratio
        if(ratingP1 > ratingP2)
        {
            // With ratio 10, ratings 4.5 against 3.5 and votes 20 against 40 give 1.0 against 20 /
            // 10 = 2.0, so the result is GREATER. An exact tie also goes to the side with more
            // votes.
            double ratingDiff = ratingP1 - ratingP2;
            double numberOfVotesDiff = numberOfVotesP2 - numberOfVotesP1;
            if(ratingDiff > numberOfVotesDiff / this.ratio)
            {
                return CompareResult.LESS.id;
            }
            return CompareResult.GREATER.id;
        }
        if(ratingP2 > ratingP1)
        {
            if(numberOfVotesP1 > numberOfVotesP2)
            {
                double ratingDiff = ratingP2 - ratingP1;
                double numberOfVotesDiff = numberOfVotesP1 - numberOfVotesP2;
                if(ratingDiff > numberOfVotesDiff / this.ratio)
                {
                    return CompareResult.GREATER.id;
                }
                return CompareResult.LESS.id;
            }
        }
        
        return CompareResult.LESS.id;
    }
}
