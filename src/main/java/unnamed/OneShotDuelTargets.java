/*
 * Keeps the duel's targets and two scores: the inherited hitCount for the player's bullets and
 * secondaryCount for the top launcher's. update first lets every target test both bullet lists,
 * then advanceEntities scores each newly hit target, flashes the score keeper, plays a sound,
 * appends a replacement target, and removes targets reported ready. scoreKeeper must be set before
 * a hit is scored, which the screen does in syncHud every frame.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

//==================================================================================================================================================================================================
public class OneShotDuelTargets extends StageController
{
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private int secondaryCount;
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public OneShotDuelTargets(AssetManager assets)
	{	
		super(assets, 0, -1);													
 				
		// The list is replaced by one holding a single starting target, whose number is
		// getTotalCount()+1, which is 1 at this point.
		items   = new ArrayList<>();
		items.add(new Target(assets, 0, getTotalCount()+1, true, 0));			//first target added
	}

	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public int getPrimaryCount()
	{
		return hitCount;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public int getTotalCount()
	{
		// The sum of both guns' hits, used to number new targets.
		return hitCount + secondaryCount;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void update(float deltaTime, OneShotLauncher player, OneShotTopLauncher launcher)
	{
 		for(int i = 0; i < items.size(); i++)
 		{		
 			// Every target checks for hits against both the player's and the launcher's
 			// bullets before any scoring.
 			items.get(i).updateWithAllBullets(deltaTime, player.getBullets(), launcher.getBullets());
 		}
	 	
		// Scoring runs only after every target has tested both bullet lists this frame.
		advanceEntities();
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void advanceEntities()
	{
  		for(int i = 0; i < items.size(); i++)
 		{					//if target is inactive need to check if still being animated
 			// Only targets that are not yet moving are scored. setMoving(true) then keeps the same
 			// hit from counting again on later frames.
 			if(!items.get(i).isMoving())
 			{
 				// Because this is an if/else-if, a target that reports both kinds of hit is
 				// credited to the player.
 				if (items.get(i).isHit()) 
 				{
 					items.get(i).setMoving(true);
  					
					hitCount++;
   					scoreKeeper.flash(items.get(i).getPreviousTint());
 					playTargetSound();
 									
  					// The new target is numbered from the updated counts. For example, with 3
  					// player hits and 2 top hits, this hit makes hitCount 4 and the new target
  					// number 7. It keeps the hit target's level index and is appended, so this
  					// same loop reaches it later.
  					items.add(new Target(assets, 0, hitCount+secondaryCount+1, true, items.get(i).getLevelIndex()));
 				
					// Passes the scoring gun's new count together with 12, the score that ends the
					// duel.
					updateHeartbeatWithWindow (hitCount, 12, 2);			
  				}
 				else if(items.get(i).isHitByTopBullet())
 				{
 					items.get(i).setMoving(true);
 					
  					// Mirrors the player branch, but credits secondaryCount instead of hitCount.
  					secondaryCount++;
 					scoreKeeper.flash(items.get(i).getPreviousTint());
 					playTargetSound();
  					
 					items.add(new Target(assets, 0, hitCount+secondaryCount+1, true, items.get(i).getLevelIndex()));
 					
					updateHeartbeatWithWindow (secondaryCount, 12, 2);			
  				}
  			}
 			
 							
 			// The ready check runs for every target, including one that was just marked as hit.
 			if (items.get(i).isReady())
  			{
 				items.get(i).onShow();

 				items.remove(i); 							//removes the finished target
 			} 
   		}
	}
	
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public int getSecondaryCount() 
	{
		return secondaryCount;
	}

}
